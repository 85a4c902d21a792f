/*
 * Bridge parameters for a photo upload request, covering where results are saved, camera use,
 * image count limits and an upload type. The nested getDataParams object supplies extra parameters
 * for the type-3 case.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

import java.io.Serializable;

public class UploadPhotoParamsObject extends BaseParamsObject implements Serializable {

    /**
     * String constants for the uploadType values "0" to "3", so checks against the field must use
     * string equality.
     */
    public static final String TYPE_DEFAULT = "0";
    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";
    public static final String TYPE_THREE = "3";

    public String projectTag;//006 身份证：IDCard
    public String upToServer;//006 0客户端保存返回路径，1服务端保存返回ID值
    /**
     * Holds "0" unless the page sets another value.
     */
    public String singleCamera = "0";//006 0来自多个页面来源、1来自相机
    public String imgCount;// 005 图片数量
    public String minImgCount;//0006 图片最小数量
    //006 0默认，仅图片、1 选择人、2视频、3表头
    public String uploadType;

    public UploadPhotoTypeThreeParamsObject getDataParams;//005 type参数为3有效
}

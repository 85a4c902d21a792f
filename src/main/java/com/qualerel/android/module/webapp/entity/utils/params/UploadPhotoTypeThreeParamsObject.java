/*
 * Extends GetDataParamsObject, so it inherits that request's fields and adds only the list of
 * UploadImageInfo images.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.android.module.webapp.entity.http.resbody.UploadImageInfo;

import java.util.ArrayList;

/**
 * 上传类型为 3 的图片上传: 项目自己的接口(requrl/servicename)和请求体, 图片放在 picUploadList
 */
public class UploadPhotoTypeThreeParamsObject extends GetDataParamsObject {
    public ArrayList<UploadImageInfo> picUploadList;
}

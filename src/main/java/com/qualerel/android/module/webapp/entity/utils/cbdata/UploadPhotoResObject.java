/*
 * Holds a list of PhotoInfoObject entries; the list itself is null until set.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

import java.util.ArrayList;

/**
 * 上传图片结果: 每张图片的本地路径、服务器地址或 base64
 */
public class UploadPhotoResObject {
    public ArrayList<PhotoInfoObject> imageList;
}

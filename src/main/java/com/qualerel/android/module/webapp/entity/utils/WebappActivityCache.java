/*
 * Implements Serializable and holds one bridge call typed by UploadPhotoParamsObject; the field
 * stays null until a caller assigns it.
 */
package com.qualerel.android.module.webapp.entity.utils;

import com.qualerel.android.module.webapp.entity.utils.params.UploadPhotoParamsObject;
import com.qualerel.simplebridge.base.H5CallTObject;

import java.io.Serializable;

/**
 * 页面重建前保存的桥调用: 进行中的图片上传
 */
public class WebappActivityCache implements Serializable {
    public H5CallTObject<UploadPhotoParamsObject> uploadPhotoObj;
}

/*
 * One image to upload, held as a base64 string in imgStream.
 */
package com.qualerel.android.module.webapp.entity.http.resbody;

import java.io.Serializable;

/**
 * 上传的图片(base64)
 */
public class UploadImageInfo implements Serializable {
    public String imgStream;
}

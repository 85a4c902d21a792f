/*
 * One uploaded image, given only as its url string.
 */
package com.qualerel.android.module.webapp.entity.http.resbody;

/**
 * 上传后的图片
 */
public class UploadImage {
    public String imgUrl;
}

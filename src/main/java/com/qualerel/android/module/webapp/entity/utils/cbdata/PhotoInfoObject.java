/*
 * One image described three ways: local path, server path and a base64 string.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

/**
 * 图片路径
 */
public class PhotoInfoObject {
    public String imageLocalPath;
    public String imageServerPath;
    public String imageBase64;
}

/*
 * Returns a status string with the picked image as a base64 string.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

/**
 * 选图结果
 */
public class PickImageCBData {
    public String status;
    public String imageBase64;
}

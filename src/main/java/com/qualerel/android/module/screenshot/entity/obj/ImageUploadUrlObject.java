package com.qualerel.android.module.screenshot.entity.obj;

/**
 * The address of one uploaded picture.
 */
public class ImageUploadUrlObject {
    public String imgUrl;
}

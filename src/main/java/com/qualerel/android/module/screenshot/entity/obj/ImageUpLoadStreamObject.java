package com.qualerel.android.module.screenshot.entity.obj;

/**
 * One picture of an upload, as a Base64 stream.
 */
public class ImageUpLoadStreamObject {
    public String imgStream;
}

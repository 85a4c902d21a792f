package com.qualerel.android.module.screenshot.entity.resbody;

import com.qualerel.android.module.screenshot.entity.obj.ImageUploadUrlObject;

import java.util.ArrayList;

/**
 * The addresses of the uploaded pictures, in the order they were sent.
 */
public class ImageUploadResbody {
    public ArrayList<ImageUploadUrlObject> uploadImageList;
}

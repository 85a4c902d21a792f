/*
 * Lists the uploaded images, each of which gives back its imgUrl.
 */
package com.qualerel.android.module.webapp.entity.http.resbody;

import java.util.ArrayList;

/**
 * 图片上传结果
 */
public class ImageUploadResponse {
    public ArrayList<UploadImage> uploadImageList;
}

/*
 * Carries one image upload request, its batch tag and the batch's total image count.
 */
package com.qualerel.android.module.photo.upload;

import com.qualerel.netframe.Requester;

public class UploadImageEvent {

    // 请求标识
    public Requester requester;

    // 图片上传标识
    public String uploadTag;

    //需要上传的总数
    public int totalCount;
}

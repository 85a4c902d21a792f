/*
 * A request to upload images for a member and a project. picUploadList holds each image as a
 * base64 string inside UploadImageInfo.
 */
package com.qualerel.android.module.webapp.entity.http.reqbody;

import com.qualerel.android.module.webapp.entity.http.resbody.UploadImageInfo;

import java.util.ArrayList;

/**
 * 图片上传请求
 */
public class ImageUploadReqBody {
    public String memberId;
    public String uploadType;
    public String projectTag;
    public String upToServer;
    public ArrayList<UploadImageInfo> picUploadList;
}

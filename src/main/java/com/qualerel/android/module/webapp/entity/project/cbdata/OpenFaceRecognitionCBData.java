/*
 * Face check result: a status, a message, delta, the face image as base64, and image_env.
 */
package com.qualerel.android.module.webapp.entity.project.cbdata;

/**
 * 人脸识别结果
 */
public class OpenFaceRecognitionCBData {
    public String status;
    public String message;
    public String delta;
    public String faceImgBase64;
    public String image_env;
}

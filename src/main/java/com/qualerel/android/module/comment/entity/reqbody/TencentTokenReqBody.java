package com.qualerel.android.module.comment.entity.reqbody;


/**
 * Asks the signed address for uploading a video file to the cloud storage.
 */
public class TencentTokenReqBody {
    public String Account;
    public String FileName;
}

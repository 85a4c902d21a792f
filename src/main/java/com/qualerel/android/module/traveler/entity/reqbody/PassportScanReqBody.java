/*
 * Plain request body whose four string fields, including the image string imgStreamStr, are all
 * set by the caller.
 */
package com.qualerel.android.module.traveler.entity.reqbody;

public class PassportScanReqBody {
    public String memberId;
    public String linkerId;
    public String imgStreamStr;
    public String projectTag;
}

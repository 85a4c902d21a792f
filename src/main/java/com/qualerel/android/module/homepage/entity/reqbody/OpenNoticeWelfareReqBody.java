/*
 * Request body that sends only a member id string.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

public class OpenNoticeWelfareReqBody{
    public String memberId;
}

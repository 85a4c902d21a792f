/*
 * Request body pairing a verification code with a mobile number string.
 */
package com.qualerel.android.module.member.entity.reqbody;

public class VerifyCodeReqBody {

    public String verifyCode;
    public String mobile;
}

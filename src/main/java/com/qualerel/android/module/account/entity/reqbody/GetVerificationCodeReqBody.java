/*
 * Request body for a verification code: mobile, flag and member id, all as strings.
 */
package com.qualerel.android.module.account.entity.reqbody;

public class GetVerificationCodeReqBody {

    public String mobile;
    public String flag;
    public String memberId;
}

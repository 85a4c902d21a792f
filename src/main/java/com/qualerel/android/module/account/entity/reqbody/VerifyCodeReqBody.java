/*
 * Holds a mobile number and code to check; isReturnPwd is a flag string, given as Y.
 */
package com.qualerel.android.module.account.entity.reqbody;

public class VerifyCodeReqBody {

    public String mobile;
    public String verifyCode;
    public String isReturnPwd;//Y
}

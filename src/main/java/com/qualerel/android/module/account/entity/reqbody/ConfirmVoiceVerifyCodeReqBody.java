/*
 * Request body for confirming a voice verification code. The caller fills the code, mobile and
 * login fields.
 */
package com.qualerel.android.module.account.entity.reqbody;

import com.qualerel.android.module.rights.Rights;

public class ConfirmVoiceVerifyCodeReqBody {
    /**
     * The field initializer calls Rights.Companion.getSecInfo() each time an instance is created,
     * not when the body is sent.
     */
    public String secInfo
            = Rights.Companion.getSecInfo();
    public String verifyCode;
    public String mobile;
    /**
     * 登录时非必传
     */
    public String loginName;
    /**
     * 登录时非必传
     */
    public String password;
    public String isUserLogin;// 是否直接登录 YES-是否 NO-否
}

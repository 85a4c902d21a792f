/*
 * Login body for the el dynamic-code flow: mobile, code and member id, with secInfo computed when
 * the object is built.
 */
package com.qualerel.android.module.account.entity.reqbody;

import com.qualerel.android.module.rights.Rights;

public class LoginByDynamicCodeElReqBody {

    public String secInfo
            = Rights.Companion.getSecInfo();

    /**
     * 用户登录成功后返回手机号码 是
     */
    public String mobile;
    /**
     * 验证码 是
     */
    public String verifyCode;
    /**
     * 用户登录成功后返回会员ID 是
     */
    public String memberId;
}

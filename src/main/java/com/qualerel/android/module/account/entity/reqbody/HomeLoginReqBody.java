/*
 * Login request body whose fields, apart from secInfo, are all set by the caller.
 */
package com.qualerel.android.module.account.entity.reqbody;

import com.qualerel.android.module.rights.Rights;

public class HomeLoginReqBody {

    /**
     * This initializer runs getSecInfo() once for each new instance.
     */
    public String secInfo
        = Rights.Companion.getSecInfo();

    public String isUserLogin;//是否直接登录 YES-是否 NO-否
    public String loginName;//登录名
    public String password;//密码 用密保
    public String type;//验证码接收哪种方式:：1-短信（现传1），2-语音（现传1）
    public String versionNo;
    public String token;//分享的token
    public String socialType;
    public String memberIdNew;

}

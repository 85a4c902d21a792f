/*
 * Login body carrying the social type, token, fingerprint text and region flags; secInfo comes
 * from Rights when the object is constructed.
 */
package com.qualerel.android.module.account.entity.reqbody;

import com.qualerel.android.module.rights.Rights;

public class LoginReqBody {

    public String secInfo
        = Rights.Companion.getSecInfo();

    public String isUserLogin;//是否直接登录 YES-是否 NO-否
    public String socialType;//社交指示符
    public String token;//社交用户Token
    public String rawText; //新的指纹参数
    public String type;//验证码接收哪种方式:：1-短信（现传1），2-语音（现传1）
    public String versionNo;
    public String isOverSea;
    public String nativeCityName;
}

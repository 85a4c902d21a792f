/*
 * Dynamic-code login body. isRegister is the string "true" or "false", which decides
 * auto-registration, and secInfo is set at construction.
 */
package com.qualerel.android.module.account.entity.reqbody;

import com.qualerel.android.module.rights.Rights;

public class LoginByDynamicCodeReqBody {

    public String secInfo
            = Rights.Companion.getSecInfo();

    ///是否自动注册  true：是；false：否
    public String isRegister;
    public String mobile;
    public String verifyCode;
    public String isOverSea; //是否是国际会员
    public String nativeCityName; //当前城市名称
}

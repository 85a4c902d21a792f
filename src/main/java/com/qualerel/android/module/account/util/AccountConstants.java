/*
 * Action strings for account broadcasts and a few key names, shared so that senders and receivers
 * match on identical strings.
 */
package com.qualerel.android.module.account.util;

public class AccountConstants {

    /**
     * 登出的广播
     */
    public static final String LOGOUT_ACTION = "action.account.logout";
    /**
     * 登录的广播
     */
    public static final String LOGIN_ACTION = "action.account.login";
    /**
     * 个人信息查询
     */
    public static final String QUERY_INFO_ACTION = "action.query.info";
    /**
     * 手机绑定成功
     */
    public static final String MOBILE_BIND_ACTION = "action.account.mobile.bind";

    public static final long CUTOFF_TIMESTAMP = 1519833600000L;

    public static final String IS_REGISTER = "isRegister";
    public static final String COUNTRY_NAME = "countryName";
    public static final String COUNTRY_CODE = "countryCode";
}

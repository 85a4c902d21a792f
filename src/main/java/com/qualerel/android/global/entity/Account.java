/*
 * Serializable account record that MemoryCache keeps and mutates field by field through its
 * setters. The fields are public strings, and login state is derived from memberId alone; the
 * constants give the string codes for loginType.
 */
package com.qualerel.android.global.entity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * Description 账户信息
 *
 */
public class Account implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String userId;
    public String memberId;
    public String externalMemberId;
    public String mobile;
    public String loginName;
    /**
     * 登陆的社会化账号类型,1 qq, 2 sina, 3 alipay, 4 weixin
     */
    public String loginType;
    public String token;
    public String socialCode;

    public boolean isLogin() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18185, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Only a non-null, non-empty memberId counts as logged in; userId and token are ignored,
        // so memberId "" gives false.
        return !TextUtils.isEmpty(memberId);
    }

    /**
     * 登陆方式 qq
     */
    public static final String LOGIN_TYPE_QQ = "1";

    /**
     * 登陆方式 sina
     */
    public static final String LOGIN_TYPE_SINA = "2";

    /**
     * 登陆方式 alipay
     */
    public static final String LOGIN_TYPE_ALIPAY = "3";

    /**
     * 登陆方式 wechat
     */
    public static final String LOGIN_TYPE_WECHAT = "4";

    public static final String LOGIN_TYPE_ELONG = "6";

}

/*
 * Reads the unified member ID stored under memberIdNew in the account_sp preferences. It returns
 * null for a null context or when nothing is stored under that key.
 */
package com.qualerel.android.module.address.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.utils.storage.SharedPreferencesHelper;

/**
 * 工具类
 */

public class Utils {
    /**
     * 获取会员ID
     *
     * @return memberID
     */
    public static String getMemberId(Context mContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 20454, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (mContext == null) {
            return null;
        }
        // Passes the application context rather than the caller's, which may be a short-lived
        // activity.
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(mContext.getApplicationContext(), "account_sp");
        return helper.getString("memberIdNew", null);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}

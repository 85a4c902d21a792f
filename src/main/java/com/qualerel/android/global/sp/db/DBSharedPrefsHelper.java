/*
 * Returns the SharedPreferencesHelper for the store named SharedPrefsNames.DATABASE_SP, the same
 * pattern GlobalSharedPrefsUtils uses for GLOBAL_SP.
 */
package com.qualerel.android.global.sp.db;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.sp.SharedPrefsNames;
import com.qualerel.utils.storage.SharedPreferencesHelper;

/**
 * 存储 db 文件
 */
public class DBSharedPrefsHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     *  存储 DB 的文件
     */
    public static SharedPreferencesHelper getDatabaseSharedPrefs(Context context){
        // If a Robust patch supports this call, its result replaces the helper lookup below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18217,
            new Class[]{Context.class}, SharedPreferencesHelper.class);
        if (proxy.isSupported) {
            return (SharedPreferencesHelper) proxy.result;
        }
        // Context and name go straight to getInstance; whether instances are cached is up to
        // SharedPreferencesHelper.
        return SharedPreferencesHelper.getInstance(context,SharedPrefsNames.DATABASE_SP);
    }
}

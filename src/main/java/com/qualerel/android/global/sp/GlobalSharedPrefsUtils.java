/*
 * Hands out the SharedPreferencesHelper bound to the file named SharedPrefsNames.GLOBAL_SP through
 * a single static call.
 */
package com.qualerel.android.global.sp;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.utils.storage.SharedPreferencesHelper;

/**
 * 本地存储 公共文件
 */
public class GlobalSharedPrefsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Private, so the class is only reached through its static method.
     */
    private GlobalSharedPrefsUtils() {
    }

    public static SharedPreferencesHelper getGlobalSharedPrefs(Context context) {
        // A Robust patch that supports this call supplies the helper instead of getInstance.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18216,
            new Class[]{Context.class}, SharedPreferencesHelper.class);
        if (proxy.isSupported) {
            return (SharedPreferencesHelper) proxy.result;
        }
        return SharedPreferencesHelper.getInstance(context, SharedPrefsNames.GLOBAL_SP);
    }
}

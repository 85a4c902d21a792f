/*
 * Gives access to the SharedPreferencesHelper for the "homepage_sp" store, either through a given
 * Context or through the application. Each method first asks PatchProxy whether a patch handles
 * the call, and returns the patch's result if so.
 */
package com.qualerel.android.module.homepage.sp;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.utils.storage.SharedPreferencesHelper;

public class HomePageSharedPrefsUtils {
    /**
     * Patch redirect passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private HomePageSharedPrefsUtils(){}

    public static SharedPreferencesHelper getSharedPreferencesHelper() {
       PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22170, new Class[0], SharedPreferencesHelper.class);
       if (result.isSupported) {
           return (SharedPreferencesHelper) result.result;
       }
       // Uses the application as the Context, so callers without one reach the same homepage_sp
       // store as getPrefs.
       return getPrefs(TongChengApplication.getApplication());
    }
    public static SharedPreferencesHelper getPrefs(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 22171, new Class[]{Context.class}, SharedPreferencesHelper.class);
        if (result.isSupported) {
            return (SharedPreferencesHelper) result.result;
        }
        return SharedPreferencesHelper.getInstance(context, "homepage_sp");
    }
}

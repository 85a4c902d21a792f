/*
 * Hands out the SharedPreferencesHelper bound to the "push_sp" store, either for a given Context
 * or, through the no-argument overload, for the application object; the no-argument form delegates
 * to the Context form, so both reach the same store name.
 */
package com.qualerel.android.module.push.sp;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.utils.storage.SharedPreferencesHelper;

public class PushSharedPrefsHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static SharedPreferencesHelper getSpHelper() {
        SharedPreferencesHelper spHelper;
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // normal body; the same guard opens each method in these files.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26973, new Class[0], SharedPreferencesHelper.class);
        if (proxy.isSupported) {
            spHelper = (SharedPreferencesHelper) proxy.result;
        } else {
            spHelper = getSpHelper(TongChengApplication.getApplication());
        }
        return spHelper;
    }

    public static SharedPreferencesHelper getSpHelper(Context context) {
        SharedPreferencesHelper spHelper;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26974, new Class[]{Context.class}, SharedPreferencesHelper.class);
        if (proxy.isSupported) {
            spHelper = (SharedPreferencesHelper) proxy.result;
        } else {
            spHelper = SharedPreferencesHelper.getInstance(context, "push_sp");
        }
        return spHelper;
    }
}

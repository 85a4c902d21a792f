/*
 * Hands out the SharedPreferencesHelper for the message module, opened under the store name
 * "message_sp" so every caller reads and writes one shared store. The class has no instances, and
 * its single static getter asks PatchProxy first and returns that result when it is supported.
 */
package com.qualerel.android.module.message.sp;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.utils.storage.SharedPreferencesHelper;

/********************************************************
 * 消息模块 SharedPreferences 的获取
 *********************************************************
 */
public class MessageSharedPrefsUtils {

    /**
     * Private, so the class is used only through its static getter.
     */
    private MessageSharedPrefsUtils(){
    }

    public static SharedPreferencesHelper getMessageSharedPrefs(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23307, new Class[]{Context.class}, SharedPreferencesHelper.class);
        if (result.isSupported) {
            return (SharedPreferencesHelper) result.result;
        }
        return SharedPreferencesHelper.getInstance(context, "message_sp");
	}

    public static ChangeQuickRedirect changeQuickRedirect;
}

/*
 * Router interceptor registered as "privacy". It reads a flag from the global shared preferences
 * and returns 0 when the flag is "1", and -1 otherwise.
 */
package com.qualerel.android.module.launch;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils;
import com.qualerel.urlroute.annotation.InterceptorDefine;
import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 隐私弹框拦截器，name = privacy
 */
@InterceptorDefine(name = "privacy")
public class PrivacyInterceptor extends Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int intercept(Invoker invoker, BridgeData data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{invoker, data}, this, changeQuickRedirect, false, 22340, new Class[]{Invoker.class, BridgeData.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The preference is read through the invoker's context and defaults to "". A flag that was
        // never written therefore counts the same as any value other than "1".
        String str = GlobalSharedPrefsUtils.getGlobalSharedPrefs(invoker.getContext()).getString("lauch_privacy_dialog_show_20190801", "");
        // 隐私弹框标记为"1"时返回0, 否则返回-1
        return TextUtils.equals(str, "1") ? 0 : -1;
    }
}

package com.qualerel.security.sign;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SecuritySign {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static native String k0(String s, String s2);

    static {
        System.loadLibrary("secdata");
    }

    public static String sign(String str, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 36218, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return "";
        }
        return k0(str, str2);
    }
}

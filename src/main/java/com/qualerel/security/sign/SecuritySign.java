/*
 * Computes a signature with the native k0, whose library the static initializer loads when the
 * class is first initialized; a Robust patch may supply the result instead.
 */
package com.qualerel.security.sign;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SecuritySign {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static native String k0(String body, String digest);

    static {
        System.loadLibrary("secdata");
    }

    public static String sign(String body, String digest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body, digest}, null, changeQuickRedirect, true, 36218, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty body or digest returns an empty string without calling native code.
        if (TextUtils.isEmpty(body) || TextUtils.isEmpty(digest)) {
            return "";
        }
        return k0(body, digest);
    }
}

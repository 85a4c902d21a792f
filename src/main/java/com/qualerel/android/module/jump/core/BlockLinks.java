/*
 * Decides whether a link must be blocked. shouldBlockLink rejects null or empty links, and it also
 * rejects any link that isLoginLink recognizes by a prefix match against two fixed login URLs.
 */
package com.qualerel.android.module.jump.core;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 屏蔽的链接
 */
public final class BlockLinks {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean shouldBlockLink(String link) {
        // When a Robust patch installed through changeQuickRedirect reports isSupported, its
        // result is returned and the body below is skipped; the same check opens every method in
        // these files.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{link}, null, changeQuickRedirect, true, 22338, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // TextUtils.isEmpty also catches null, so isLoginLink is only reached from here with a
        // non-null string.
        if (TextUtils.isEmpty(link)) {
            return true;
        }
        if (isLoginLink(link)) {
            return true;
        }
        return false;
    }

    public static boolean isLoginLink(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 22339, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return url.startsWith("http://mobile.example/internal/login") ||
                url.startsWith("tctclient://web/loginrefresh");
    }
}

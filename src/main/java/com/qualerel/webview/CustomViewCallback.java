/*
 * Wraps the platform custom-view callback so callers can end a full-screen custom view through
 * hideCustomView, which forwards to onCustomViewHidden and does nothing when the wrapped callback
 * is null.
 */
package com.qualerel.webview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomViewCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private android.webkit.WebChromeClient.CustomViewCallback callback;

    public CustomViewCallback(android.webkit.WebChromeClient.CustomViewCallback callback) {
        this.callback = callback;
    }

    public void hideCustomView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onCustomViewHidden();
        }
    }
}

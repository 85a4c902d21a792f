/*
 * Wraps a platform SSL error handler so callers can cancel or proceed with the page load; both
 * forward with no null check, so the wrapped handler must be non-null.
 */
package com.qualerel.webview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SslErrorHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.cancel();
    }

    /**
     * Continues the load despite the SSL error.
     */
    public void proceed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.proceed();
    }
}

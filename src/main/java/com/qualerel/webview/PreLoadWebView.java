/*
 * Subclass of this package's WebView whose destroy does nothing and never calls the superclass
 * destroy.
 */
package com.qualerel.webview;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class PreLoadWebView extends WebView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PreLoadWebView(Context context, android.webkit.WebView webView) {
        super(context, webView);
    }

    @Override
    public void destroy() {
    }
}

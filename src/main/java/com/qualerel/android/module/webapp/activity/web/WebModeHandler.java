/*
 * Chooses the WebView cache mode for one URL before it loads. The URL is searched for the cache
 * fragments from WebMode, and the first one found sets the mode directly. With no fragment, the
 * choice falls back to WebSettingsUtils.updateCacheMode, which decides from network availability.
 * A non-null patch redirect can take over the whole call.
 */
package com.qualerel.android.module.webapp.activity.web;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.webview.WebSettings;
import com.qualerel.webview.WebView;

/**
 * Web 模式控制
 *
 */
public class WebModeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void applyCacheMode(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, null, changeQuickRedirect, true, 30224, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        // The order of checks matters, because each match is a substring test: "wm_cache=1" is
        // tried first, so a URL holding both "wm_cache=1" and "wm_cache=0" gets mode 2.
        if (url.contains(WebMode.CACHE_MODE_1)) {
            webSettings.setCacheMode(2);
        } else if (url.contains(WebMode.CACHE_MODE_0)) {
            webSettings.setCacheMode(-1);
        } else if (url.contains(WebMode.CACHE_MODE_2)) {
            webSettings.setCacheMode(1);
        } else if (url.contains(WebMode.CACHE_MODE_3)) {
            webSettings.setCacheMode(3);
        } else {
            WebSettingsUtils.updateCacheMode(webSettings, webView.getContext());
        }
    }
}

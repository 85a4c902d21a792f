/*
 * Chooses the WebView cache mode for a URL from a wm_cache query marker, or from the network state
 * when no marker is present.
 */
package com.qualerel.webviewhelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.webview.WebSettings;
import com.qualerel.webview.WebView;

public class WebModeHandler {
    public static final String CACHE_PARAM_0 = "wm_cache=0";
    public static final String CACHE_PARAM_1 = "wm_cache=1";
    public static final String CACHE_PARAM_2 = "wm_cache=2";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String CACHE_PARAM_3 = "wm_cache=3";

    /**
     * Checks the markers in the order 1, 0, 2, 3, and the first match wins. For example, a URL
     * holding both wm_cache=0 and wm_cache=1 gets mode 2. With no marker, WebSettingsUtils picks
     * the mode from connectivity. url must be non-null, since contains is called on it.
     */
    public static void applyCacheMode(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, null, changeQuickRedirect, true, 37877, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        WebSettings settings = webView.getSettings();
        if (url.contains(CACHE_PARAM_1)) {
            settings.setCacheMode(2);
        } else if (url.contains(CACHE_PARAM_0)) {
            settings.setCacheMode(-1);
        } else if (url.contains(CACHE_PARAM_2)) {
            settings.setCacheMode(1);
        } else if (url.contains(CACHE_PARAM_3)) {
            settings.setCacheMode(3);
        } else {
            WebSettingsUtils.updateCacheModeForNetwork(settings, webView.getContext());
        }
    }

}

/*
 * Static helpers that push storage, database, user-agent and network-based cache settings onto a
 * WebSettings object. WebSetHand uses the first three in initWebSettings, and WebModeHandler calls
 * updateCacheModeForNetwork for a URL without a wm_cache marker.
 */
package com.qualerel.webviewhelper;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.utils.Network;
import com.qualerel.webview.WebSettings;

public final class WebSettingsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * App cache files go under the app's cache directory, which the system may clear when storage
     * runs low.
     */
    public static void applyCacheSettings(WebSettings webSettings, Context context) {
        if (PatchProxy.proxy(new Object[]{webSettings, context}, null, changeQuickRedirect, true, 37900, new Class[]{WebSettings.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath());
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; getDir creates the directory if it is absent, and the same
     * path serves both the database and the geolocation store.
     */
    public static void applyDatabaseSettings(WebSettings webSettings, Context context) {
        if (PatchProxy.proxy(new Object[]{webSettings, context}, null, changeQuickRedirect, true, 37903, new Class[]{WebSettings.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        webSettings.setDatabaseEnabled(true);
        String path = context.getDir("database", 0).getPath();
        webSettings.setDatabasePath(path);
        webSettings.setGeolocationDatabasePath(path);
    }

    /**
     * The provider receives the WebView's current user agent and returns the full replacement, so
     * it can either extend or discard the default.
     */
    public static void applyUserAgent(WebSettings webSettings, WebSettingBaseInfoProvider provider) {
        if (PatchProxy.proxy(new Object[]{webSettings, provider}, null, changeQuickRedirect, true, 37902, new Class[]{WebSettings.class, WebSettingBaseInfoProvider.class}, Void.TYPE).isSupported) {
            return;
        }
        webSettings.setUserAgentString(provider.userAgent(webSettings.getUserAgentString()));
    }

    /**
     * Uses -1 when a network is available and 1 otherwise, and writes only when that differs from
     * the current mode. For example, current 1 while online sets -1, while current -1 while online
     * leaves the settings untouched.
     */
    public static void updateCacheModeForNetwork(WebSettings webSettings, Context context) {
        if (PatchProxy.proxy(new Object[]{webSettings, context}, null, changeQuickRedirect, true, 37901, new Class[]{WebSettings.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        int currentMode = webSettings.getCacheMode();
        int cacheMode = Network.isNetworkAvailable(context) ? -1 : 1;
        if (currentMode != cacheMode) {
            webSettings.setCacheMode(cacheMode);
        }
    }
}

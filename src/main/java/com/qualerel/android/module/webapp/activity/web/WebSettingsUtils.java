/*
 * Static helpers that prepare a WebView's WebSettings: storage and app-cache paths under the app's
 * private directories, a user agent extended with the app version, and a cache mode that follows
 * network state. Each method first lets the patch proxy take over, then works only on the settings
 * object it is given.
 */
package com.qualerel.android.module.webapp.activity.web;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.config.Config;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.utils.Network;
import com.qualerel.webview.WebSettings;

/**
 * Web 配置工具类
 *
 */
public final class WebSettingsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void configureCache(WebSettings settings, Context context) {
        if (PatchProxy.proxy(new Object[]{settings, context}, null, changeQuickRedirect, true, 30225, new Class[]{WebSettings.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // The app cache is kept in the Context's cache directory, so it is stored with the app's
        // other cached files.
        settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
    }

    public static void configureDatabase(WebSettings settings, Context context) {
        if (PatchProxy.proxy(new Object[]{settings, context}, null, changeQuickRedirect, true, 30229, new Class[]{WebSettings.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        settings.setDatabaseEnabled(true);
        // getDir creates the private directory when it is missing, and the same path is also used
        // for geolocation data below.
        String databasePath = context.getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(databasePath);
        settings.setGeolocationDatabasePath(databasePath);
    }

    public static String getUserAgent(String origin) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{origin}, null, changeQuickRedirect, true, 30228, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Builds the string from the given origin, a fixed app tag and Config.appVersion, and adds
        // "/tcdebug" only when BuildConfigHelper.isFeatureEnabled() is false; for origin "UA" and
        // version "9.0" with the flag off, the result is "UA/TcTravel/9.0/tcdebug".
        return origin + "/TcTravel/" + Config.appVersion + (BuildConfigHelper.isFeatureEnabled() ? "" : "/tcdebug");
    }

    public static void appendUserAgent(WebSettings settings) {
        if (PatchProxy.proxy(new Object[]{settings}, null, changeQuickRedirect, true, 30227, new Class[]{WebSettings.class}, Void.TYPE).isSupported) {
            return;
        }
        String origin = settings.getUserAgentString();
        // Reads the current user agent and appends the same suffix as getUserAgent, so each call
        // adds one more suffix.
        settings.setUserAgentString(origin + "/TcTravel/" + Config.appVersion + (BuildConfigHelper.isFeatureEnabled() ? "" : "/tcdebug"));
    }

    public static void updateCacheMode(WebSettings settings, Context context) {
        if (PatchProxy.proxy(new Object[]{settings, context}, null, changeQuickRedirect, true, 30226, new Class[]{WebSettings.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        int origin = settings.getCacheMode();
        // -1 is chosen when the network is available and 1 when it is not; for example, going
        // offline turns -1 into 1.
        int now = Network.isNetworkAvailable(context) ? -1 : 1;
        // Writes only when the mode changes, so a repeated call with the same network state leaves
        // the settings untouched.
        if (origin != now) {
            settings.setCacheMode(now);
        }
    }
}

/*
 * Static helpers for process-wide WebView setup; among them, only setDataDirectorySuffix reaches
 * the platform.
 */
package com.qualerel.webview;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class WebviewUtils {
    private static final String TAG = WebviewUtils.class.getCanonicalName();
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gives a secondary process its own WebView data directory, because from API 28 on separate
     * processes may not share one, while the main process keeps the default. The platform accepts
     * the suffix only before any WebView exists in the process, and a failure such as a late call
     * is printed rather than thrown.
     */
    public static void setDataDirectorySuffix(boolean isMainProcess, String processName) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMainProcess ? (byte)1 : (byte)0),processName}, null, changeQuickRedirect, true, 37846, new Class[] {boolean.class,String.class}, Void.TYPE)
                .isSupported)return;
        if (isMainProcess) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                android.webkit.WebView.setDataDirectorySuffix(processName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setProtectedDNS(android.webkit.WebView webView, List<String> protectedDNS) {
        //android系统不支持防止dns劫持
    }

    public static void setCacheSize(android.webkit.WebView webView, int cacheSize) {
        // android系统不设置cache的大小
    }
}

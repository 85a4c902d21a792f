/*
 * Keeps a preference flag under NET_PROXY_PREF_KEY and checks it against the HTTP proxy settings.
 * setCanProxy writes the flag. isProxyConfigured returns true only when the flag is non-empty and
 * an HTTP proxy host and port are both set. clearSystemProxy removes the HTTP and HTTPS proxy
 * system properties of the running process.
 */
package com.velralio.base.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 网络代理工具
 *
 */
public class NetProxyUtil {

    public static final String NET_PROXY_PREF_KEY = "NetProxy";

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isProxyConfigured(Context context) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5357, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        try {
            // A missing or empty flag, as left by setCanProxy(true), makes the answer false before
            // any proxy setting is read.
            String defaultValue = BasePrefUtil.getString(NET_PROXY_PREF_KEY);
            if (TextUtils.isEmpty(defaultValue)) {
                return false;
            }
            String proxyAddress;
            int proxyPort;
            // Above API 14 the proxy comes from the http.proxyHost and http.proxyPort system
            // properties, and a missing port counts as -1. Lower levels ask android.net.Proxy.
            if (Build.VERSION.SDK_INT > 14) {
                proxyAddress = System.getProperty("http.proxyHost");
                String portStr = System.getProperty("http.proxyPort");
                proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
            } else {
                proxyAddress = android.net.Proxy.getHost(context);
                proxyPort = android.net.Proxy.getPort(context);
            }

            // A proxy counts only with a non-empty host and a port other than -1. A non-numeric
            // port string throws NumberFormatException, and the catch turns that into false.
            if (!(TextUtils.isEmpty(proxyAddress) || proxyPort == -1)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;

    }

    public static void clearSystemProxy() {

        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5358, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        // Changes only this process's system properties, not the device's proxy settings.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    public static void setCanProxy(boolean can) {

        if (PatchProxy.proxy(new Object[]{new Byte(can ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5359, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }


        try {
            // The stored value is inverted relative to the argument: true stores "" and false
            // stores "CanNetProxy". So isProxyConfigured can return true only after
            // setCanProxy(false).
            if (can) {
                BasePrefUtil.putValue(NET_PROXY_PREF_KEY, "");
            } else {
                BasePrefUtil.putValue(NET_PROXY_PREF_KEY, "CanNetProxy");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

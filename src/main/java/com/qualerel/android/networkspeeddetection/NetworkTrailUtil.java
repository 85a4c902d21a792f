/*
 * Static helpers that read details of the current connection from ConnectivityManager, namely DNS
 * servers and roaming state. They also store two values, a scheme and a detection time, in the
 * private "Domain_Train" SharedPreferences file. Each method first lets the hot-patch proxy supply
 * the result or absorb the call. Setters use commit(), which writes synchronously, so a getter
 * called right after them reads the new value. Getters fall back to DEFAULT_SCHEME or 0 when
 * nothing has been stored.
 */
package com.qualerel.android.networkspeeddetection;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class NetworkTrailUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getDnsServers(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31258, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        List<String> dnsServers = new ArrayList<>();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Addresses are collected only for a network that is present and connected, so an empty
        // list is the result otherwise.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            LinkProperties linkProperties = connectivityManager.getLinkProperties(activeNetwork);
            // getLinkProperties can return null, for example when the network has gone away since
            // the check above.
            if (linkProperties != null){
                List<InetAddress> servers = linkProperties.getDnsServers();
                for (InetAddress server : servers) {
                    dnsServers.add(server.getHostAddress());
                }
            }
        }

        // A comma is added only before the second and later entries, so there is never a leading
        // or trailing separator.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < dnsServers.size(); i++) {
            if (i != 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(dnsServers.get(i));
        }
        return stringBuilder.toString();
    }

    /**
     * Reports roaming only for a connected active network; no network or a disconnected one gives
     * false.
     */
    public static boolean isRoaming(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31259, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        return networkInfo.isRoaming();
    }

    public static void setScheme(Context context, String scheme) {
        if (PatchProxy.proxy(new Object[]{context, scheme}, null, changeQuickRedirect, true, 31261, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shares the "Domain_Train" file and key naming with the other accessors in this class, so
        // the same key must be used in setter and getter.
        SharedPreferences prefs = context.getSharedPreferences("Domain_Train", Context.MODE_PRIVATE);
        // commit() blocks until the value is written; its boolean result is not checked.
        prefs.edit().putString("SCHEME", scheme).commit();
    }

    public static String getScheme(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31260, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SharedPreferences prefs = context.getSharedPreferences("Domain_Train", Context.MODE_PRIVATE);
        // Returns DomainTrailConstans.DEFAULT_SCHEME until setScheme has stored a value.
        return prefs.getString("SCHEME", DomainTrailConstans.DEFAULT_SCHEME);
    }

    public static void setDetectionTime(Context context, long time) {
        // The long is boxed into a Long only to fit the proxy's Object argument array.
        if (PatchProxy.proxy(new Object[]{context, new Long(time)}, null, changeQuickRedirect, true, 31263, new Class[]{Context.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("Domain_Train", Context.MODE_PRIVATE);
        prefs.edit().putLong("DetectionTime", time).commit();
    }

    public static long getDetectionTime(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31262, new Class[]{Context.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        SharedPreferences prefs = context.getSharedPreferences("Domain_Train", Context.MODE_PRIVATE);
        // 0 means no detection time has been stored yet.
        return prefs.getLong("DetectionTime", 0);
    }
}

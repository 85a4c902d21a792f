/*
 * Returns the device's Wi-Fi MAC address, choosing a source by Android API level and keeping the
 * answer in a static field. Below API 23 it asks WifiManager, and only while Wi-Fi is connected.
 * On API 23 it reads the wlan0 address file. From API 24 it scans the network interfaces for wlan0
 * and formats its hardware address as colon-separated hex. Each method first lets PatchProxy.proxy
 * supply the result and skips its own body when that result is supported.
 */
package com.fenvadex.tct.hegui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class MacAddressFetcher {
    /**
     * Last address found; null or empty means not yet known, and getMacAddress3 then looks it up
     * again.
     */
    public static String cachedMac;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getMacAddress3(Context context) {
        PatchProxyResult proxyOne = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16840, new Class[]{Context.class}, String.class);
        if (proxyOne.isSupported) {
            return (String) proxyOne.result;
        }
        // Only a non-empty answer is reused, so a lookup that returned null or "" is repeated on
        // the next call.
        if (TextUtils.isEmpty(cachedMac)) {
            if (Build.VERSION.SDK_INT < 23) {
                cachedMac = getWifiMacAddress(context.getApplicationContext());
            } else if (Build.VERSION.SDK_INT < 24) {
                cachedMac = readMacFromFile();
            } else {
                cachedMac = readMacFromInterface();
            }
        }
        return cachedMac;
    }

    /**
     * 6.0以下：Wi-Fi已连接时通过WifiManager获取
     */
    private static String getWifiMacAddress(Context context) {
        PatchProxyResult proxyOne = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16841, new Class[]{Context.class}, String.class);
        if (proxyOne.isSupported) {
            return (String) proxyOne.result;
        }
        NetworkInfo info = ((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A missing or disconnected Wi-Fi network gives "" rather than null, which getMacAddress3
        // also treats as not found.
        if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The value is returned exactly as WifiInfo reports it, without any reformatting.
            return wifiInfo.getMacAddress();
        }
        return "";
    }

    /**
     * 6.0：读取/sys/class/net/wlan0/address
     */
    private static String readMacFromFile() {
        PatchProxyResult proxyOne = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16842, new Class[0], String.class);
        if (proxyOne.isSupported) {
            return (String) proxyOne.result;
        }
        String macSerial = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")));
            // Only the first line is read; an empty file leaves macSerial null.
            macSerial = reader.readLine();
        } catch (IOException e) {
            // A missing or unreadable file raises an IOException (FileNotFoundException included)
            // that is caught here, so the method returns null.
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return macSerial;
    }

    /**
     * 7.0及以上：从wlan0网络接口获取
     */
    private static String readMacFromInterface() {
        PatchProxyResult proxyOne = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16843, new Class[0], String.class);
        if (proxyOne.isSupported) {
            return (String) proxyOne.result;
        }
        try {
            // If getNetworkInterfaces returns null, Collections.list throws, and the catch below
            // turns that into a null result.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // The name is compared case-insensitively and the first match decides the result,
                // even when it has no hardware address.
                if ("wlan0".equalsIgnoreCase(nif.getName())) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) return null;
                    StringBuilder sb = new StringBuilder();
                    for (byte b : macBytes) {
                        // %02X prints each byte as two uppercase hex digits, negatives included,
                        // so bytes 0x02 and 0xAB give "02:AB:".
                        sb.append(String.format("%02X:", b));
                    }
                    // Drops the trailing colon, turning "02:AB:" into "02:AB"; an empty address
                    // array leaves "" untouched.
                    if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
                    return sb.toString();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}

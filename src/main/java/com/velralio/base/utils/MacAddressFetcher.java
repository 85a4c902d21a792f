/*
 * Looks up the device's Wi-Fi MAC address and caches it in a static field. getMacAddress2 picks
 * one of three lookups by SDK level. Below 23 it asks WifiManager, and only while Wi-Fi is
 * connected. At exactly 23 it reads the wlan0 address file under /sys, and from 24 up it scans the
 * network interfaces for wlan0. A failed lookup returns null or "", which leaves the cache empty,
 * so the next call tries again.
 */
package com.velralio.base.utils;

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

/**
 * 获取mac地址，按系统版本选择不同的获取方式
 */
public class MacAddressFetcher {

    /**
     * Written by getMacAddress2 and reused while non-empty. Null or "" means no address has been
     * found yet.
     */
    public static String macAddress;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getMacAddress2(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5353, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only a null or empty cache triggers a lookup. A cached value is returned as is, even if
        // the Wi-Fi state changes later.
        if (TextUtils.isEmpty(macAddress)) {
            int version = Build.VERSION.SDK_INT;
            if (version < 23) {
                macAddress = getWifiMacAddress(context.getApplicationContext());
            } else if (version >= 23 && version < 24) {
                macAddress = readWlanAddressFromFile();
            } else {
                macAddress = getWlanAddressFromInterfaces();
            }
        }
        return macAddress;
    }


    private static String readWlanAddressFromFile() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5355, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        BufferedReader bufferedReader = null;
        String address = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")));
            // Only the first line of the file is read. If the file is missing or unreadable, the
            // IOException is logged and null is returned.
            address = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return address;
    }

    private static String getWlanAddressFromInterfaces() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5356, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // The name match ignores case, and the first wlan0 found ends the search. If it
                // reports no hardware address, the method returns null without checking further
                // interfaces.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, e.g. bytes 0x02,
                    // 0x1A give "02:1A:". The formatter treats a negative byte as unsigned, so
                    // 0xE4 gives "E4:".
                    res1.append(String.format("%02X:", b));
                }
                // Removes the trailing colon. The length check covers an empty byte array, which
                // yields "".
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            // Any failure during the scan is logged and leads to null, as does having no wlan0
            // interface.
            e.printStackTrace();
        }
        return null;
    }

    private static String getWifiMacAddress(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5354, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        ConnectivityManager connManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only a connected Wi-Fi network yields an address. Otherwise "" is returned, including
        // when no Wi-Fi NetworkInfo exists.
        if (wifiNetworkInfo != null
                && wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
            WifiManager wifiManager = (WifiManager) context
                    .getApplicationContext().getSystemService(
                            Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            return info.getMacAddress();
        }
        return "";
    }

}

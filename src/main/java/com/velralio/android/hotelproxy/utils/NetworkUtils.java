/*
 * Classifies the current connection as Wi-Fi, mobile or unknown through ConnectivityManager and
 * returns that label with the mobile subtype name. It answers "Unknown" instead of failing when
 * the permission is missing, the service is absent, nothing is connected or a call throws.
 */
package com.velralio.android.hotelproxy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetworkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NetworkUtils() {
    }

    // Returns {network type, mobile subtype name}; both default to "Unknown".
    @SuppressLint({"WrongConstant"})
    public static String[] getNetworkTypeInfo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3535, new Class[]{Context.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        } else {
            String[] retValue = new String[]{"Unknown", "Unknown"};

            try {
                // 0 is PackageManager.PERMISSION_GRANTED; without ACCESS_NETWORK_STATE no
                // connectivity query is made.
                if (context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) != 0) {
                    retValue[0] = "Unknown";
                    return retValue;
                } else {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
                    if (cm == null) {
                        retValue[0] = "Unknown";
                        return retValue;
                    } else {
                        // Type 1 is ConnectivityManager.TYPE_WIFI. Wi-Fi is checked first, so with
                        // both links connected the result is {"Wi-Fi", "Unknown"}.
                        NetworkInfo wifiInfo = cm.getNetworkInfo(1);
                        if (null != wifiInfo && wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
                            retValue[0] = "Wi-Fi";
                            return retValue;
                        } else {
                            // Type 0 is TYPE_MOBILE. A connected LTE link gives {"2G/3G", "LTE"}:
                            // the label is the same for every mobile generation, and only index 1
                            // tells them apart.
                            NetworkInfo info = cm.getNetworkInfo(0);
                            if (null != info && info.getState() == NetworkInfo.State.CONNECTED) {
                                retValue[0] = "2G/3G";
                                retValue[1] = info.getSubtypeName();
                                return retValue;
                            } else {
                                return retValue;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Returns the array as filled up to the point where the exception was thrown.
                return retValue;
            }
        }
    }
}

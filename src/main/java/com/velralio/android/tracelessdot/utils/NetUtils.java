/*
 * Classifies the active connection into a code string. Wi-Fi gives "1", mobile subtypes give "2",
 * "3" or "4", and "" means no usable connection or an unrecognised one.
 */
package com.velralio.android.tracelessdot.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * ネットワーク状態
 */
public class NetUtils {

    private static final int SUBTYPE_GSM = 16;
    private static final int SUBTYPE_TD_SCDMA = 17;
    private static final int SUBTYPE_IWLAN = 18;

    private static final String NET_NONE = "";
    private static final String NET_WIFI = "1";
    private static final String NET_2G = "2";
    private static final String NET_3G = "3";
    private static final String NET_4G = "4";

    /**
     * getActiveNetworkInfo returns null when no network is active, and getNetworkType treats that
     * as no connection.
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return connectivityManager.getActiveNetworkInfo();

    }

    public static String getNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetwork(context);
        String netWorkType = NET_NONE;
        // A network that exists but is unavailable also gives "".
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return netWorkType;
        }

        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netWorkType = NET_WIFI;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // The cases are raw subtype numbers, and 16, 17 and 18 equal the SUBTYPE_ constants
            // above. Subtype 20, which DeviceInfoUtils maps to 5G, is not listed, so it takes the
            // name check below.
            switch (networkInfo.getSubtype()) {
                case 16:
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    netWorkType = NET_2G;
                    break;
                case 17:
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    netWorkType = NET_3G;
                    break;
                case 18:
                case 13:
                    netWorkType = NET_4G;
                    break;
                default:
                    // An unlisted subtype falls back to its subtype name, compared ignoring case.
                    // Any other name gives "".
                    String subTypeName = networkInfo.getSubtypeName();
                    if (subTypeName.equalsIgnoreCase("TD-SCDMA") || subTypeName.equalsIgnoreCase("WCDMA")
                            || subTypeName.equalsIgnoreCase("CDMA2000")) {
                        netWorkType = NET_3G;
                    } else {
                        netWorkType = NET_NONE;
                    }
                    break;
            }
        } else {
            // Connection types other than Wi-Fi and mobile give "".
            netWorkType = NET_NONE;
        }
        return netWorkType;
    }

}

/*
 * Reads the active connection through ConnectivityManager and the SIM through TelephonyManager,
 * and maps both to small codes and names. getNetworkType classifies the connection, using
 * mobileGeneration for mobile subtypes. getNetworkTypeCode and getNetworkTypeName re-map that
 * result and call isConnected again to tell an unknown mobile type from being offline. The
 * operator methods go from getNetworkOperator's MCC+MNC string through operatorCode to a code or
 * name. Both IP lookups share firstIpv4, which can limit the search to interfaces whose names
 * start with given prefixes.
 */
package com.qualerel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.velralio.base.BaseApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * State of the active network and the SIM operator.
 */
public class Network {

    /** {@link #getNetworkType} values. */
    public static final int TYPE_NONE = 0;
    /**
     * TYPE_2G to TYPE_4G equal mobileGeneration's results 1 to 3, so getNetworkType can return
     * that result without mapping it; keep the two in step.
     */
    public static final int TYPE_2G = 1;
    public static final int TYPE_3G = 2;
    public static final int TYPE_4G = 3;
    public static final int TYPE_WIFI = 4;

    /**
     * A null context or a missing service gives null, which every caller treats as having no
     * network.
     */
    private static NetworkInfo active(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /**
     * isAvailable can be true while the connection is not yet up, so this can be true when
     * isConnected is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isAvailable();
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * 2G, 3G and 4G-or-newer mobile generation of a TelephonyManager.NETWORK_TYPE_*: 1, 2, 3; 0
     * when unknown.
     */
    static int mobileGeneration(int subtype) {
        // Subtypes not listed here, including NETWORK_TYPE_UNKNOWN, give 0, the same value as
        // TYPE_NONE.
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // There is no separate 5G value, so NR is counted with LTE as TYPE_4G.
            case TelephonyManager.NETWORK_TYPE_NR:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * {@link #TYPE_WIFI} for Wi-Fi (and other non-mobile links), {@link #TYPE_2G} /
     * {@link #TYPE_3G} / {@link #TYPE_4G} for mobile, {@link #TYPE_NONE} when offline or unknown.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Any connected type other than mobile, such as ethernet, is reported as TYPE_WIFI.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_WIFI;
        }
        // For example, NETWORK_TYPE_HSPA maps to 2, which is TYPE_3G.
        return mobileGeneration(info.getSubtype());
    }

    /**
     * Speed rank reported to the servers: 1 Wi-Fi, 2 4G or newer, 3 3G, 4 2G, 5 unknown mobile,
     * 0 offline.
     */
    public static int getNetworkTypeCode(Context context) {
        // For example, HSPA gives TYPE_3G here and therefore 3. TYPE_NONE covers both an
        // unrecognized mobile subtype and being offline, which the default branch separates.
        switch (getNetworkType(context)) {
            case TYPE_WIFI:
                return 1;
            case TYPE_4G:
                return 2;
            case TYPE_3G:
                return 3;
            case TYPE_2G:
                return 4;
            default:
                // A mobile connection with an unrecognized subtype is still connected and gives 5;
                // with no connection the result is 0. The connection is read twice, so a change
                // between the two reads can mix states.
                return isConnected(context) ? 5 : 0;
        }
    }

    public static String getNetworkTypeName(Context context) {
        switch (getNetworkType(context)) {
            case TYPE_WIFI:
                return "WIFI";
            case TYPE_4G:
                return "4G";
            case TYPE_3G:
                return "3G";
            case TYPE_2G:
                return "2G";
            default:
                // This uses the same split as getNetworkTypeCode: "unknown" for a connected but
                // unrecognized mobile type, and "none" when offline.
                return isConnected(context) ? "unknown" : "none";
        }
    }

    private static TelephonyManager telephony(Context context) {
        if (context == null) {
            // A null context falls back to the application context; if that is also null, the
            // operator methods return "".
            context = BaseApplication.getContext();
        }
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** MCC+MNC of the SIM, "" when unknown. */
    public static String getNetworkOperator(Context context) {
        TelephonyManager tm = telephony(context);
        // With no SIM, this value can be empty or null; either way the result is "".
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or unknown. */
    public static int getOperatorCode(Context context) {
        return operatorCode(getNetworkOperator(context));
    }

    /**
     * getNetworkOperator never returns null, so the string switch cannot throw here. For example,
     * "46001" gives 2, while "" or any code not listed gives 0.
     */
    static int operatorCode(String mccMnc) {
        switch (mccMnc) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Name of the SIM's operator by its code; "" when unknown. A null context uses the
     * application.
     */
    public static String getOperator(Context context) {
        // Only codes 1 to 3 have a name; for 0 the result is "".
        switch (getOperatorCode(context)) {
            case 1:
                return "中国移动";
            case 2:
                return "中国联通";
            case 3:
                return "中国电信";
            default:
                return "";
        }
    }

    /** The operator name the SIM reports, "" when unknown. */
    public static String getOperatorName(Context context) {
        TelephonyManager tm = telephony(context);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /** First non-loopback IPv4 address of any interface, "" when there is none. */
    public static String getLocalIpAddress() {
        // Passing null prefixes means every interface is checked.
        return firstIpv4(null);
    }

    public static String getIpAddress() {
        return getLocalIpAddress();
    }

    /** IPv4 address of the mobile data (rmnet / ccmni / pdp) interface, "" when there is none. */
    public static String getPsdnIp() {
        // Only interfaces with names like "rmnet0" or "ccmni1" are checked, and the first
        // non-loopback IPv4 address found is returned.
        return firstIpv4(new String[]{"rmnet", "ccmni", "pdp"});
    }

    private static String firstIpv4(String[] namePrefixes) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // When prefixes are given, an interface whose name matches none of them is skipped
                // before its addresses are read.
                if (namePrefixes != null && !startsWithAny(ni.getName(), namePrefixes)) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface list
        }
        // Reached when no address matches or when the interface list cannot be read.
        return "";
    }

    private static boolean startsWithAny(String name, String[] prefixes) {
        for (String prefix : prefixes) {
            // A null interface name matches no prefix.
            if (name != null && name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}

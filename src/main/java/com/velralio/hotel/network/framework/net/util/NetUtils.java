/*
 * Static helpers for the networking layer: most device, id and network queries forward straight to
 * DeviceInfoUtil, while the rest decide whether a URL should be signed, blank out header values
 * holding control or non-ASCII characters, build an HTTP proxy from system or network settings,
 * and read the remote test flag. pathPrefixes is filled once in a static block and only read by
 * shouldSignRequest.
 */
package com.velralio.hotel.network.framework.net.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.hotel.network.framework.net.driver.NetFrameworkManager;
import com.velralio.hotel.network.framework.netmid.NetConfig;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

public class NetUtils {

    public static final String TAG = "NetUtils";

    public static final String NETWORK_TYPE_2G = "2g";
    public static final String NETWORK_TYPE_4G = "4g";
    public static final String NETWORK_TYPE_WIFI = "wifi";

    public static final Object LOCK = new Object();
    /**
     * Prefixes are matched against the URL path with startsWith, and each ends in a slash, so only
     * whole leading segments match.
     */
    private static List<String> pathPrefixes = new ArrayList<String>();

    static {
        pathPrefixes.add("/house/account/");
        pathPrefixes.add("/mtools/");
        pathPrefixes.add("/myelong/");
        pathPrefixes.add("/user/");
        pathPrefixes.add("/messagecenter/");
        pathPrefixes.add("/hotel/");
        pathPrefixes.add("/appHotel/");
        pathPrefixes.add("/promotion/");
        pathPrefixes.add("/globalHotel/");
        pathPrefixes.add("/globalHotelv2/");
        pathPrefixes.add("/globalHotelv3/");
        pathPrefixes.add("/trtc/");
        pathPrefixes.add("/wlfrontend/");
    }


    /**
     * The device id; a random one for this process until the user agreed to the privacy policy.
     */
    public static final String getDeviceId(Context context) {

        return DeviceInfoUtil.getDeviceId();
    }

    /**
     * The random id made once for this installation and kept in storage.
     */
    public static final String getDeviceUuid(Context context) {

        return DeviceInfoUtil.getGuestDeviceId();
    }

    /**
     * Returns an empty string if any character is a control character other than tab, or is 0x7f
     * or above, so no such character reaches a header; null and empty input are returned
     * unchanged.
     */
    public static String sanitizeHeaderValue(final String value) {
        if (!TextUtils.isEmpty(value)) {
            final int length = value.length();
            for (int i = 0; i < length; i++) {
                final char c = value.charAt(i);
                if ((c <= 0x1f && c != '\t') || c >= 0x7f) {
                    return "";
                }
            }
            return value;
        } else {
            return value;
        }
    }

    public static final DeviceInfoUtil.NetworkEntity getNetworkEntity(Context context) {
        return DeviceInfoUtil.getNetworkInfo();
    }

    public static final int getNetworkType(Context context) {
        return DeviceInfoUtil.getNetworkType();
    }

    public static final String getCarrierName(Context context) {
        return DeviceInfoUtil.getNetworkName();
    }


    /**
     * Uses the platform's default proxy host and port when a host is set; otherwise takes the
     * proxy host from the current network info and pairs it with port 80.
     */
    public static Proxy getSystemProxy() {
        String host;
        int port;

        if (android.net.Proxy.getDefaultHost() != null) {
            host = android.net.Proxy.getDefaultHost();
            port = android.net.Proxy.getDefaultPort();
        } else {
            host = NetUtils.getNetworkHost(NetFrameworkManager.getInstance().getContext());
            port = 80;
        }
        InetSocketAddress inetSocketAddress = new InetSocketAddress(host, port);
        return new Proxy(Proxy.Type.HTTP, inetSocketAddress);
    }

    public static final String getNetworkHost(Context context) {
        return getNetworkEntity(context).proxyHost;
    }

    /**
     * When BaseAppInfoUtil.isElongApp() is false every URL is signed; otherwise a URL is signed
     * only if its path starts with one of pathPrefixes and NetConfig reports gzip enabled.
     * Example: the path //hotel/list becomes /hotel/list, which matches /hotel/.
     */
    public static boolean shouldSignRequest(String url) {
        if (!BaseAppInfoUtil.isElongApp()) {
            return true;
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        boolean should = false;
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        for (String prefix : pathPrefixes) {
            // replace swaps every double slash, not just the leading one; once rewritten the path
            // no longer starts with //, so later loop passes skip this step.
            if (path.startsWith("//")) {
                path = path.replace("//", "/");
            }
            if (path.startsWith(prefix)) {
                should = true;
                break;
            }
        }
        if (!should) {
            return false;
        }
        if (!NetConfig.isGzipEnabled()) {
            return false;
        }

        return true;
    }

    private static boolean isAbTestRequest(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains("getabtestresult");
    }


    /**
     * Wi-Fi is recognised by DeviceInfoUtil returning type code 1.
     */
    public static boolean isWifiConnected(Context context) {
        return DeviceInfoUtil.getNetworkTypeCode(context) == 1;

    }

    public static final boolean isMobileConnected(Context context) {
        return DeviceInfoUtil.isNetworkConnected(context);

    }

    public static final boolean isNetworkAvailable(Context context) {
        return DeviceInfoUtil.isNetworkConnected(context);
    }


    /**
     * True only when NetConfig.remoteConfigValue is exactly the string A; null or any other value
     * gives false.
     */
    public static boolean isTestEnvironment() {
        if ("A".equals(NetConfig.remoteConfigValue)) {
            return true;
        }
        return false;
    }
}

package com.velralio.hotel.network.framework.net.dns;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Host helpers for URLs.
 */
public class Tools {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * The host of a URL, without scheme, port, path or query; "" when there is none.
     */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String rest = url;
        int scheme = rest.indexOf("://");
        if (scheme >= 0) {
            rest = rest.substring(scheme + 3);
        }
        int end = rest.length();
        for (char c : new char[]{'/', '?', '#', ':'}) {
            int i = rest.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return rest.substring(0, end);
    }

    /**
     * Replaces the first occurrence of host in the URL (its authority) by newHost.
     */
    public static String replaceHost(String url, String host, String newHost) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(host) || newHost == null) {
            return url;
        }
        int i = url.indexOf(host);
        if (i < 0) {
            return url;
        }
        return url.substring(0, i) + newHost + url.substring(i + host.length());
    }

    public static boolean isIpAddress(String host) {
        return !TextUtils.isEmpty(host) && IPV4.matcher(host).matches();
    }
}

/*
 * Static checks and parsing for IP address strings.
 */
package com.qualerel.dnsclient.utils;

import android.text.TextUtils;

/**
 * @description ip验证
 */
public class IpUtils {

    private IpUtils() {
    }

    /**
     * Any non-empty string with a colon counts as IPv6; nothing further is checked.
     */
    public static boolean isIpv6(String ipAddr) {
        if (!TextUtils.isEmpty(ipAddr)) {
            return ipAddr.contains(":");
        } else {
            return false;
        }
    }

    /**
     * Needs exactly four dot-separated parts that parse as ints, else null; each is cast to byte,
     * so "192" is stored as -64, the same bits.
     */
    public static byte[] parseIpv4(String ip) {
        if (ip == null) {
            return null;
        }
        String[] ips = ip.split("\\.");
        if (ips.length != 4) {
            return null;
        }
        final int len = 4;
        byte[] ret = new byte[len];
        try {
            for (int i = 0; i < len; ++i) {
                ret[i] = (byte) Integer.parseInt(ips[i]);
            }
            return ret;
        } catch (NumberFormatException exp) {
            return null;
        }
    }
}

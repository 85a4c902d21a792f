/*
 * Decides from a URL's scheme and host whether it belongs to one of three allow-lists. File URLs
 * count as own pages for BRIDGE and SCHEME but never pass THIRD, and any other non-http(s) URL
 * passes none. Hosts match exactly or as a subdomain, ignoring case. The bridge check and the
 * https rewrite are built on isInWhiteList, while scheme launches are checked against a fixed
 * list.
 */
package com.qualerel.android.module.webapp.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.qualerel.simplebridge.base.H5CallContentWrapper;

import java.util.Locale;

/**
 * 白名单工具: 哪些页面可以调用桥接口(BRIDGE)、唤起外部应用(SCHEME), 以及授权的第三方页面(THIRD)
 */
public class WhiteListTools {

    public enum UrlType {
        BRIDGE, SCHEME, THIRD
    }

    /**
     * 自有域名, 可调用桥接口和唤起外部应用
     */
    private static final String[] OWN_HOSTS = {"travel.example", "cdn.example"};

    /**
     * 授权的第三方域名
     */
    private static final String[] THIRD_HOSTS = {};

    /**
     * 允许从页面唤起的外部应用
     */
    private static final String[] SCHEMES = {"weixin", "alipays", "alipay", "tel", "sms", "mailto"};

    private WhiteListTools() {
    }

    /**
     * url 是否在 type 对应的白名单内; 本地包页面(file)算自有页面
     */
    public static boolean isInWhiteList(String url, UrlType type) {
        if (TextUtils.isEmpty(url) || type == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // File URLs pass BRIDGE and SCHEME without any host check.
        if ("file".equalsIgnoreCase(scheme)) {
            return type != UrlType.THIRD;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // SCHEME uses the same own-host list as BRIDGE; only THIRD uses the third-party list.
        return matchHost(uri.getHost(), type == UrlType.THIRD ? THIRD_HOSTS : OWN_HOSTS);
    }

    /**
     * 是否自有域名的页面
     */
    public static boolean isWhiteListUrl(String url) {
        return isInWhiteList(url, UrlType.BRIDGE);
    }

    /**
     * 是否允许唤起的外部应用链接
     */
    public static boolean isWhiteListScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ROOT);
        for (String s : SCHEMES) {
            if (s.equals(scheme)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前页面 url 能否调用桥接口: 自有页面和授权第三方页面可以
     */
    public static boolean checkBridgeCall(String url, H5CallContentWrapper h5CallContent) {
        // Passes for file URLs and for http(s) URLs on an own or third-party host.
        return isInWhiteList(url, UrlType.BRIDGE) || isInWhiteList(url, UrlType.THIRD);
    }

    /**
     * 白名单内的url再处理一次: 自有页面只走 https (明文 http 在 Android 9 起默认被拦截)
     */
    public static String processWhiteListUrl(String url) {
        if (isWhiteListUrl(url) && url.regionMatches(true, 0, "http://", 0, 7)) {
            return "https://" + url.substring(7);
        }
        return url;
    }

    private static boolean matchHost(String host, String[] hosts) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String h : hosts) {
            // The subdomain match needs the dot: "m.travel.example" matches "travel.example" but
            // "xtravel.example" does not.
            if (host.equals(h) || host.endsWith("." + h)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Static, process-wide records: page and resource URL pairs in two parallel lists, plus one page
 * URL per scheme and host. The writers and flushRecords are synchronized on the class, so
 * additions from different threads never interleave with a flush. flushRecords hands copies to the
 * reporter and then empties all three collections.
 */
package com.qualerel.android.module.webapp.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 广告过滤记录: 自有页面里加载的非白名单资源, 以及非自有域名的页面, 攒起来由 flushRecords 上报
 */
public class ADFilterTools {
    private static final Pattern IP_HOST = Pattern.compile("^\\d{1,3}(\\.\\d{1,3}){3}$");

    /**
     * adPages and adResources are parallel: the same index holds a page and a resource loaded on
     * it.
     */
    private static final ArrayList<String> adPages = new ArrayList<>();
    private static final ArrayList<String> adResources = new ArrayList<>();
    private static final HashMap<String, String> hostPages = new HashMap<>();

    private ADFilterTools() {
    }

    /**
     * 页面是否自有(白名单)页面
     */
    public static boolean isTrustedHostUrl(String pageUrl) {
        return WhiteListTools.isInWhiteList(pageUrl, WhiteListTools.UrlType.BRIDGE);
    }

    /**
     * 资源是否可信: 白名单域名或非网络资源
     */
    public static boolean isExternalUrl(String resUrl) {
        // Empty and non-http URLs such as data: or file: count as acceptable; "https" URLs go on
        // to the host check because they also start with "http".
        if (TextUtils.isEmpty(resUrl) || !resUrl.startsWith("http")) {
            return true;
        }
        return WhiteListTools.isInWhiteList(resUrl, WhiteListTools.UrlType.BRIDGE)
                || WhiteListTools.isInWhiteList(resUrl, WhiteListTools.UrlType.THIRD);
    }

    /**
     * Duplicates are kept, so the same pair added twice is reported twice.
     */
    public static synchronized void addPageResource(String pageUrl, String resUrl) {
        adPages.add(pageUrl);
        adResources.add(resUrl);
    }

    public static boolean isIpUrl(String url) {
        String host = Uri.parse(url).getHost();
        // A URL without a host, such as "about:blank", is never an IP URL.
        return host != null && IP_HOST.matcher(host).matches();
    }

    /**
     * 记录非自有域名的页面, 每个域名一条
     */
    public static synchronized void recordHostPage(String pageUrl) {
        Uri uri = Uri.parse(pageUrl);
        if (TextUtils.isEmpty(uri.getHost())) {
            return;
        }
        hostPages.put(uri.getScheme() + "://" + uri.getHost(), pageUrl.split("\\?")[0]);
    }

    /**
     * 上报并清空记录
     */
    public static synchronized void flushRecords() {
        // Copies go to the reporter before the clear, so clearing never empties what it was
        // handed.
        TransferAPM2Trend.reportAdPages(new HashMap<>(hostPages));
        TransferAPM2Trend.reportAdResources(new ArrayList<>(adPages), new ArrayList<>(adResources));
        hostPages.clear();
        adPages.clear();
        adResources.clear();
    }
}

/*
 * Times how long H5 pages matched by H5MonitorUrlFilter take to load, in two phases: WebView init
 * (markLoadStart to markInitComplete) and page load (markInitComplete to reportLoadTime).
 * Timestamps live in startTimes, keyed by the filter's pageId. Calls must come in the order start,
 * init complete, report; the report removes the entry and posts the bucketed times only when the
 * total is at most 30 seconds.
 */
package com.qualerel.android.module.webapp.utils;

import android.text.TextUtils;

import com.qualerel.android.module.trend.hybrid.TrendH5LoadCosttime;
import com.qualerel.trend.TrendClient;
import com.qualerel.utils.LogCat;

import java.util.HashMap;

public class WebappTrendForH5LoadTime {

    private static final String logTag = WebappTrendForH5LoadTime.class.getName();
    private static final String keyLoadStart = "webview_load_start";
    private static final String keyInitComplete = "webview_init_complete";

    /**
     * Maps a pageId to its load-start and init-complete times in milliseconds. URLs that the
     * filter maps to the same pageId share a single entry.
     */
    private static HashMap<String, HashMap<String, Long>> startTimes = new HashMap<>();

    private static String getPageId(String url)
    {
        // Returns an empty string when the filter has no item for the URL.
        return H5MonitorUrlFilter.Companion.getInstance().findItem(url) != null ? H5MonitorUrlFilter.Companion.getInstance().findItem(url).pageId : "";
    }

    private static String getPageType(String url)
    {
        return H5MonitorUrlFilter.Companion.getInstance().findItem(url) != null ? H5MonitorUrlFilter.Companion.getInstance().findItem(url).pagetype : "";
    }

    private static boolean isMonitoredUrl(String url)
    {
        // Only non-file URLs with a filter item are timed. url must be non-null; every caller
        // checks TextUtils.isEmpty first.
        if (!url.startsWith("file") && H5MonitorUrlFilter.Companion.getInstance().findItem(url) != null)
        {
            return true;
        }
        return false;
    }

    public static void markLoadStart(String url)
    {
        if (!TextUtils.isEmpty(url) && isMonitoredUrl(url))
        {
            HashMap<String, Long> map = new HashMap<>();
            map.put(keyLoadStart, System.currentTimeMillis());
            // Replaces any earlier entry for this page, discarding a pending init mark and
            // restarting the clock.
            startTimes.put(getPageId(url), map);
        }
    }

    public static void reportLoadTime(String url)
    {
        if (!TextUtils.isEmpty(url) && isMonitoredUrl(url))
        {
            String pageId = getPageId(url);
            String pageType = getPageType(url);
            if (!startTimes.containsKey(pageId))
            {
                return;
            }
            // The entry is removed before the checks, so each start is reported at most once. A
            // report with missing or out-of-order marks simply discards the entry.
            HashMap<String, Long> map = startTimes.remove(pageId);
            if (map != null)
            {
                long nav = System.currentTimeMillis();
                Long webloudstart = map.get(keyLoadStart);
                Long initComplete = map.get(keyInitComplete);

                // For example, start 1000, init 1300 and now 2100 give init 300, load 800 and
                // total 1100. That timing is posted, with val "800".
                if (webloudstart != null && webloudstart > 0 &&
                        initComplete != null && initComplete >= webloudstart &&
                        nav >= initComplete)
                {
                    int webViewInitTime = (int) (initComplete - webloudstart);
                    int webloadTime = (int) (nav - initComplete);
                    int alltime = webViewInitTime + webloadTime;

                    LogCat.e(logTag, "webViewInitTime:" + webViewInitTime + "|webloadTime:" + webloadTime + "|alltime:" + alltime);
                    // 超过30秒的不上报
                    if (alltime <= 30000) {
                        TransferAPM2Trend.fillDeviceInfo(
                                TrendClient.newCommand(TrendH5LoadCosttime.class)
                                        .setUrl(stripQuery(url))
                                        .initTime(TransferAPM2Trend.toBucketRange(webViewInitTime, 1))
                                        .webloadTime(TransferAPM2Trend.toBucketRange(webloadTime, 1))
                                        .alltime(TransferAPM2Trend.toBucketRange(alltime, 1))
                                        .setPageid(pageId).setPageType(pageType)
                        ).setVal("" + webloadTime)
                                .post();
                    }
                }
            }
        }
    }

    public static void markInitComplete(String url)
    {
        if (!TextUtils.isEmpty(url) && isMonitoredUrl(url))
        {
            String pageId = getPageId(url);
            if (!startTimes.containsKey(pageId))
            {
                return;
            }
            HashMap<String, Long> map = startTimes.get(pageId);
            // Only the first init-complete mark after a start is kept, so later calls don't push
            // the init time back.
            if (map != null && map.get(keyInitComplete) == null)
            {
                map.put(keyInitComplete, System.currentTimeMillis());
            }
        }
    }

    /**
     * For example, "a?b=1" gives "a", a URL without '?' is returned unchanged, and "?x" gives "".
     */
    private static String stripQuery(String url) {
        String[] parts = url.split("\\?");
        if (parts.length > 1) {
            return parts[0];
        } else {
            return url;
        }
    }
}

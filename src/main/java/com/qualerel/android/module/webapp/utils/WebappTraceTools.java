/*
 * Turns bridge calls from hybrid web pages into analytics and monitoring reports. trackH5Event,
 * trackH5Click and trackH5PageAccess read the call's parameters, pick a Track call, and log a
 * trace or error-trace entry when a listener is attached; any exception is swallowed.
 * trackH5PageAccess also sends a trace monitor and fills pageNameCache with the page name for the
 * reported URL. reportHybridApiCall posts a count for each call and buffers it in bridgeRecords.
 * When the page URL moves away from lastUrl, the buffered calls go out as one HybridBridgeMonitor
 * under the cached page name.
 */
package com.qualerel.android.module.webapp.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.config.Config;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.HybridBridgeMonitor;
import com.qualerel.android.module.trace.monitor.PageAccessMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.android.module.trend.hybrid.TrendHybridApiCount;
import com.qualerel.android.module.web.upgrade.HybridUpgrade;
import com.qualerel.android.module.webapp.entity.utils.params.WebappTrackParamsObject;
import com.qualerel.android.module.webapp.plugin.log.LogCatManger;
import com.qualerel.android.module.webapp.plugin.log.WebappLog;
import com.qualerel.simplebridge.BridgeEnv;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.track.Track;
import com.qualerel.track.data.PageExtra;
import com.qualerel.trend.TrendClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class WebappTraceTools {

    /**
     * URL of the page whose calls are buffered in bridgeRecords. It starts empty, so the first
     * call with a non-empty URL flushes an empty buffer and just adopts that URL.
     */
    private static String lastUrl = "";
    /**
     * One map per bridge call, holding "method" (object.function) and "bridgeTime". It is held
     * until the URL changes or flushPendingCalls runs.
     */
    private static ArrayList<HashMap<String, String>> bridgeRecords = new ArrayList<>();

    private static String currentTimeString() {
        Date date = new Date();
        // Gives local wall-clock time to the millisecond in the default locale, using a new
        // formatter on each call.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        return formatter.format(date);
    }

    /**
     * Submits the buffered calls as one monitor tagged with the previous page. It then moves
     * lastUrl to url unless url is empty, and empties the buffer.
     */
    private static void flushBridgeCalls(String url) {
        if (bridgeRecords.size() > 0) {
            // The calls are copied because the shared list is cleared at the end of this method,
            // after the copy has been handed to the monitor.
            ArrayList<HashMap<String, String>> bridgeRecordsCache = new ArrayList<>();
            bridgeRecordsCache.addAll(bridgeRecords);
            // pageNameCache is filled by trackH5PageAccess; if it has no name for lastUrl, the URL
            // itself is reported as the page name.
            String pageName = pageNameCache.get(lastUrl);
            if (TextUtils.isEmpty(pageName)) {
                pageName = lastUrl;
            }

            TraceClient.createMonitor(HybridBridgeMonitor.class)
                    .setBridges(bridgeRecordsCache)
                    .setNetworkType(NetworkTypeUtil.getNetworkType(TongChengApplication.getApplication().getApplicationContext()))
                    .setPageName(pageName).submit();
        }
        // An empty url, as from flushPendingCalls, keeps lastUrl. Later calls from the same page
        // then match it and don't cause another flush.
        if (!TextUtils.isEmpty(url)) {
            lastUrl = url;
        }
        bridgeRecords.clear();
    }

    public static void flushPendingCalls() {
        flushBridgeCalls("");
    }

    /**
     * Needs a non-empty category. eventType "1" is tracked as a resource description; any other
     * value, null included, is tracked as an event with ids. The exception catch means a bad
     * payload never fails the bridge call.
     */
    public static void trackH5Event(BridgeEnv env, H5CallContentWrapper h5CallContent) {
        Context context = env.context;
        try {
            H5CallTObject<WebappTrackParamsObject> trackParams = h5CallContent.getH5CallContentObject(WebappTrackParamsObject.class);
            if (null != trackParams && null != trackParams.param && !TextUtils.isEmpty(trackParams.param.category)) {
                if ("1".equals(trackParams.param.eventType)) {
                    Track.getInstance(context).trackResourceDesc(trackParams.param.category, trackParams.param.optLabel, trackParams.param.optValue, trackParams.param.desc);
                } else {
                    Track.getInstance(context).trackEventWithId(trackParams.param.category, trackParams.param.action,
                            trackParams.param.optLabel, trackParams.param.optValue, trackParams.param.pagename, trackParams.param.realEventId);
                }
                LogCatManger.getInstance().logIfListening(env,
                        new WebappLog(LogCatManger.ELogType._h5_trace, h5CallContent.jsApiFunName, h5CallContent.formatString, null));
            } else {
                LogCatManger.getInstance().logIfListening(env,
                        new WebappLog(LogCatManger.ELogType._h5_err_trace, h5CallContent.jsApiFunName, h5CallContent.formatString, null));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Needs a non-empty eventId. Without a pagename the click is tracked against the current
     * Activity; with one it goes to trackPageFull, passing empty strings for the second and third
     * arguments.
     */
    public static void trackH5Click(BridgeEnv env, H5CallContentWrapper h5CallContent) {
        Context context = env.context;
        try {
            H5CallTObject<WebappTrackParamsObject> trackParams = h5CallContent.getH5CallContentObject(WebappTrackParamsObject.class);
            if (null != trackParams && null != trackParams.param && !TextUtils.isEmpty(trackParams.param.eventId)) {
                if (TextUtils.isEmpty(trackParams.param.pagename)) {
                    // If env.context is not an Activity, the cast throws and the catch drops it,
                    // so neither the tracking nor the log entry happens.
                    Track.getInstance(context).trackActivityWithId((Activity) context, trackParams.param.eventId,
                            trackParams.param.type, trackParams.param.realEventId);
                } else {
                    Track.getInstance(context).trackPageFull(trackParams.param.pagename, "", "", trackParams.param.eventId,
                            trackParams.param.type, trackParams.param.realEventId);
                }

                LogCatManger.getInstance().logIfListening(env,
                        new WebappLog(LogCatManger.ELogType._h5_trace, h5CallContent.jsApiFunName, h5CallContent.formatString, null));
            } else {
                LogCatManger.getInstance().logIfListening(env,
                        new WebappLog(LogCatManger.ELogType._h5_err_trace, h5CallContent.jsApiFunName, h5CallContent.formatString, null));
            }
        } catch (Exception e) {
        }
    }

    // url到页面名的缓存，按访问顺序保留最近40条
    private static LinkedHashMap<String, String> pageNameCache = new LinkedHashMap<String, String>(40, 0.75f, true) {
        @Override
        public boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            // This runs after each put. Because the map is in access order, once a 41st key goes
            // in, the entry least recently put or read is dropped, and reads in flushBridgeCalls
            // count as access.
            return size() > 40;
        }
    };
    /**
     * Needs a non-empty pagename. It sends the page view, with resource id and city, to Track, and
     * sends a "page-hy" PageAccessMonitor to trace. It also records the page name for the
     * bridge-call flush.
     */
    public static void trackH5PageAccess(BridgeEnv env, H5CallContentWrapper h5CallContent) {
        Context context = env.context;
        final String url = env.webView.getUrl();
        try {
            H5CallTObject<WebappTrackParamsObject> trackParams = h5CallContent.getH5CallContentObject(WebappTrackParamsObject.class);
            if (null != trackParams && null != trackParams.param && !TextUtils.isEmpty(trackParams.param.pagename)) {
                PageExtra pageExtra = new PageExtra();
                pageExtra.resourceId = trackParams.param.resourceId;
                pageExtra.city=trackParams.param.rCity;
                Track.getInstance(context).trackPageWithExtra(trackParams.param.pagename, pageExtra);
                // 将页面埋点上报到trace
                PageAccessMonitor monitor = TraceClient.createMonitor(PageAccessMonitor.class);
                monitor.setType("page-hy");
                monitor.setPageName(trackParams.param.pagename);
                monitor.setResourceId(trackParams.param.resourceId);
                monitor.setNetworkType(NetworkTypeUtil.getNetworkType(context));
                monitor.setSystemMemoryInfo(context);
                String reportUrl = url;
                if (!TextUtils.isEmpty(url) && url.startsWith("file")) {
                    reportUrl = url.replace("file://" + HybridUpgrade.getInstance().getPackageFileSystem().getPackageRoot().getPath() + "/", "");
                }
                // Keyed by the reported URL rather than the raw one, so flushBridgeCalls can find
                // the name by lastUrl.
                pageNameCache.put(reportUrl, trackParams.param.pagename);
                monitor.setUrl(reportUrl);
                monitor.submit();

                LogCatManger.getInstance().logIfListening(env,
                        new WebappLog(LogCatManger.ELogType._h5_trace, h5CallContent.jsApiFunName, h5CallContent.formatString, null));
            } else {
                LogCatManger.getInstance().logIfListening(env,
                        new WebappLog(LogCatManger.ELogType._h5_err_trace, h5CallContent.jsApiFunName, h5CallContent.formatString, null));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts one TrendHybridApiCount per bridge call, then adds the call to the buffer for the
     * per-page bridge monitor. url is reassigned to its package-relative form for file URLs.
     */
    public static void reportHybridApiCall(String url, String jsApiObjName, String jsApiFunName) {
        String projectId = "", domain = "", website = "";
        // 有可能是file，所以要处理下
        if (!TextUtils.isEmpty(url) && url.startsWith("file")) {
            url = url.replace("file://" + HybridUpgrade.getInstance().getPackageFileSystem().getPackageRoot().getPath() + "/", "");
            if (!TextUtils.isEmpty(url)) {
                // For example, proj/index.html gives the projectId proj.
                projectId = url.split("/")[0];// 第一级目录即项目id
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                // 只解析问号前面的部分：协议，空，主机，一级目录...
                String[] arrays = url.split("\\?")[0].split("/");
                if (arrays.length >= 3) {
                    String subDir = "";
                    if (arrays.length >= 5 ) {
                        subDir = arrays[3];
                    }
                    domain = arrays[0] + "//" + arrays[2];
                    website = domain + (TextUtils.isEmpty(subDir) ? "" : ("/" + subDir));
                }
            }
        }
        // The reported url is package-relative for file URLs; for other URLs it is the full URL,
        // query included.
        TrendClient.newCommand(TrendHybridApiCount.class)
                .isRelease("" + BuildConfigHelper.isFeatureEnabled())
                .version(Config.appVersion)
                .versionType("android")
                .methodObj(jsApiObjName)
                .projectId(projectId)
                .methodName(jsApiFunName)
                .url(url).domain(domain).website(website)
                .post();

        // 先在之前页面的时候的bridge调用上报点总的事件
        if (lastUrl != null && !lastUrl.equals(url)) {
            // The flush runs before this call is added, so this call becomes the first record for
            // the new URL.
            flushBridgeCalls(url);
        }

        // No URL is stored per record; the page is implied by lastUrl when the buffer is flushed.
        HashMap<String, String> bridgeInfo = new HashMap<>();
        bridgeInfo.put("method", jsApiObjName + "." + jsApiFunName);
        bridgeInfo.put("bridgeTime", currentTimeString());
        bridgeRecords.add(bridgeInfo);
    }
}

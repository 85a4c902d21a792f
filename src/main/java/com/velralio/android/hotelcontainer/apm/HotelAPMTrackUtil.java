/*
 * Reports page-performance measurements along two routes: monitors created through TraceClient,
 * for first render, FPS, network and empty screen, and JSON-valued track entities sent through
 * HotelTCTrackTools, for network load, white screen and second-render time. Every method first
 * passes its arguments and its own numeric id to PatchProxy with changeQuickRedirect, and returns
 * early when the proxy reports the call as handled. Entity-based reports go out only when an
 * Activity is available. Several public methods write type and level into the caller's option
 * object before reporting, so the caller sees those fields changed afterwards.
 */
package com.velralio.android.hotelcontainer.apm;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.apm.tracemonitor.HotelEmptyScreenMonitor;
import com.velralio.android.hotelcontainer.apm.tracemonitor.HotelFpsMonitor;
import com.velralio.android.hotelcontainer.apm.tracemonitor.HotelRenderMonitor;
import com.velralio.android.hotelcontainer.apm.tracemonitor.NetWorkMonitor;
import com.velralio.android.hotelcontainer.apm.tracemonitor.entity.HotelEmptyScreenOption;
import com.velralio.android.hotelcontainer.apm.tracemonitor.entity.HotelFpsEntity;
import com.velralio.android.hotelcontainer.apm.tracemonitor.entity.HotelFpsOption;
import com.velralio.android.hotelcontainer.apm.tracemonitor.entity.HotelRenderOption;
import com.velralio.android.hotelcontainer.network.monitor.NetLoadOption;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.trace.TraceClient;

import java.util.ArrayList;
import java.util.List;

public class HotelAPMTrackUtil {

    /**
     * Read only by logEmptyScreen, which prints the option as JSON through Log.e under the tag
     * "hotelAPM" while this is true.
     */
    public static boolean enableLog = true;
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Builds the common track entity: category is the given event name, label the given label, and
     * action is always "hotel_tech". Callers may overwrite label afterwards.
     */
    private static HotelTrackEntity createTrackEntity(String eventName, String label) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eventName, label}, null, changeQuickRedirect, true, 1282, new Class[]{String.class, String.class}, HotelTrackEntity.class);
        if (result.isSupported) {
            return (HotelTrackEntity) result.result;
        }
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = eventName;
        trackEntity.label = label;
        trackEntity.setAction("hotel_tech");
        return trackEntity;
    }

    public static void reportNetLoad(Context mContext, NetLoadOption option) {
        if (PatchProxy.proxy(new Object[]{mContext, option}, null, changeQuickRedirect, true, 1279, new Class[]{Context.class, NetLoadOption.class}, void.class).isSupported) {
            return;
        }
        // A null option produces no report. The "-1".equals form also handles a null code, which
        // counts as success: code "-1" gives status 1, and any other code, including null, gives
        // status 0.
        if (option != null) {
            if (!"-1".equals(option.code)) {
                trackNetworkMetrics(mContext, option, 0);
            } else {
                trackNetworkMetrics(mContext, option, 1);
            }
        }
    }

    /**
     * Sends the event form of a network result, {"type": requestType, "event": {type "network",
     * status, name}}, with the label switched from "performance" to "event".
     */
    private static void trackNetworkEvent(Context mContext, NetLoadOption option, int status) {
        if (PatchProxy.proxy(new Object[]{mContext, option, new Integer(status)}, null, changeQuickRedirect, true, 1281, new Class[]{Context.class, NetLoadOption.class, int.class}, void.class).isSupported) {
            return;
        }
        Gson gson = new Gson();
        HotelTrackEntity trackEntity = createTrackEntity("hotel_event_framework", "performance");
        JSONObject trackForm = new JSONObject();
        JSONObject trackMetrics = new JSONObject();
        JSONObject event = new JSONObject();
        trackMetrics.put("type", option.requestType);
        trackEntity.label = "event";

        event.put("type", "network");
        event.put("status", status);
        event.put("name", option.name);
        trackMetrics.put("event", event);
        trackEntity.value = gson.toJson(trackMetrics);
        // A Context that is not an Activity drops the report silently.
        if (mContext instanceof Activity) {
            HotelTCTrackTools.trackTechEntityFromActivity((Activity) mContext, trackEntity);
        }
    }


    /**
     * Sends a one-element metrics list, {"type": requestType, "metrics": [{type "network", name,
     * value totalTime, group "default", status, time}]}, then the matching event report.
     */
    private static void trackNetworkMetrics(Context mContext, NetLoadOption option, int status) {
        if (PatchProxy.proxy(new Object[]{mContext, option, new Integer(status)}, null, changeQuickRedirect, true, 1280, new Class[]{Context.class, NetLoadOption.class, int.class}, void.class).isSupported) {
            return;
        }
        Gson gson = new Gson();
        HotelTrackEntity trackEntity = createTrackEntity("hotel_event_framework", "performance");
        JSONObject trackForm = new JSONObject();
        JSONObject trackMetrics = new JSONObject();
        JSONObject metrics = new JSONObject();
        trackMetrics.put("type", option.requestType);
        List<JSONObject> metricsList = new ArrayList<>();
        metrics.put("type", "network");
        metrics.put("name", option.name);
        metrics.put("value", option.totalTime);
        metrics.put("group", "default");
        metrics.put("status", status);
        // The epoch-millisecond time is stored as a string, not a number.
        metrics.put("time", "" + System.currentTimeMillis());
        metricsList.add(metrics);
        trackMetrics.put("metrics", metricsList);

        trackEntity.value = gson.toJson(trackMetrics);
        // Both the metrics report and the follow-up event report depend on this check, so a
        // non-Activity context sends neither.
        if (mContext instanceof Activity) {
            HotelTCTrackTools.trackTechEntityFromActivity((Activity) mContext, trackEntity);
            trackNetworkEvent(mContext, option, status);
        }
    }

    private static void logEmptyScreen(HotelEmptyScreenOption option) {
        if (PatchProxy.proxy(new Object[]{option}, null, changeQuickRedirect, true, 1283, new Class[]{HotelEmptyScreenOption.class}, void.class).isSupported) {
            return;
        }
        if (enableLog) {
            Gson gson = new Gson();
            Log.e("hotelAPM", gson.toJson(option));
        }
    }

    /**
     * Reports a white-screen page-entry event as {"type": type, "event": {type "white_screen",
     * name "ws_pageEnter", status}}. When mActivity is null the entity is built but not sent.
     */
    public static void trackWhiteScreen(Activity mActivity, int status, String type) {
        if (PatchProxy.proxy(new Object[]{mActivity, new Integer(status), type}, null, changeQuickRedirect, true, 1278, new Class[]{Activity.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        Gson gson = new Gson();
        HotelTrackEntity trackEntity = createTrackEntity("hotel_event_framework", "event");

        JSONObject trackMetrics = new JSONObject();
        trackMetrics.put("type", type);

        JSONObject metrics = new JSONObject();
        metrics.put("type", "white_screen");
        metrics.put("name", "ws_pageEnter");
        // The incoming status is inverted: 1 becomes 0, and any other value, such as 0 or 2,
        // becomes 1.
        metrics.put("status", status == 1 ? 0 : 1);
        trackMetrics.put("event", metrics);
        trackEntity.value = gson.toJson(trackMetrics);
        if (mActivity != null) {
            HotelTCTrackTools.trackTechEntityFromActivity(mActivity, trackEntity);
        }
    }

    /**
     * The option must be non-null, because its type is written before any check. The same status
     * then drives both the monitor report and the white-screen track event.
     */
    public static void reportEmptyScreen(Activity mActivity, HotelEmptyScreenOption option, String type) {
        if (PatchProxy.proxy(new Object[]{mActivity, option, type}, null, changeQuickRedirect, true, 1277, new Class[]{Activity.class, HotelEmptyScreenOption.class, String.class}, void.class).isSupported) {
            return;
        }
        option.type = "hotel_apm_emptyscreen";
        TraceClient.createMonitor(HotelEmptyScreenMonitor.class).setOption(option)
                .report();
        trackWhiteScreen(mActivity, option.status, type);
    }

    /**
     * 秒开率首次渲染
     *
     * @param option
     */
    public static void reportFirstRender(HotelRenderOption option) {
        if (PatchProxy.proxy(new Object[]{option}, null, changeQuickRedirect, true, 1272, new Class[]{HotelRenderOption.class}, void.class).isSupported) {
            return;
        }
        // The type and level are written into the caller's object before it is handed to the
        // render monitor, so the option must be non-null.
        option.type = "hotelapm_firstrendertime";
        option.level = "2";
        TraceClient.createMonitor(HotelRenderMonitor.class).setOption(option)
                .report();
    }

    /**
     * 平均FPS
     *
     * @param fpsOption
     */
    public static void reportFps(HotelFpsOption fpsOption) {
        if (PatchProxy.proxy(new Object[]{fpsOption}, null, changeQuickRedirect, true, 1275, new Class[]{HotelFpsOption.class}, void.class).isSupported) {
            return;
        }
        // Only type is set here. The FPS monitor receives the caller's object otherwise unchanged.
        fpsOption.type = "hotel_apm_fps";
        TraceClient.createMonitor(HotelFpsMonitor.class).setOption(fpsOption)
                .report();
    }

    /***
     * 上报fps信息
     * @param mActivity
     * @param fpsOption
     */
    public static void reportFpsEntity(Activity mActivity, HotelFpsEntity fpsOption) {
        if (PatchProxy.proxy(new Object[]{mActivity, fpsOption}, null, changeQuickRedirect, true, 1276, new Class[]{Activity.class, HotelFpsEntity.class}, void.class).isSupported) {
            return;
        }
        // Forwards to the shared HotelAPMHelper instance and builds no report itself.
        HotelAPMHelper.INSTANCE.reportFPS(mActivity, fpsOption);
    }

    /**
     * 网络监控
     *
     * @param option 信息
     */
    public static void reportNetWork(NetLoadOption option) {
        if (PatchProxy.proxy(new Object[]{option}, null, changeQuickRedirect, true, 1271, new Class[]{NetLoadOption.class}, void.class).isSupported) {
            return;
        }
        // Unlike reportNetLoad, the option is passed through untouched, and a null option is not
        // filtered out here.
        TraceClient.createMonitor(NetWorkMonitor.class).setOption(option)
                .report();
    }

    /**
     * 二次渲染耗时
     *
     * @param option
     */
    public static void reportSecondRender(Activity mActivity, HotelRenderOption option) {
        if (PatchProxy.proxy(new Object[]{mActivity, option}, null, changeQuickRedirect, true, 1273, new Class[]{Activity.class, HotelRenderOption.class}, void.class).isSupported) {
            return;
        }
        // This route ends in a track entity built by trackTtiMetrics, not in a TraceClient
        // monitor.
        option.type = "hotelapm_secondrendertime";
        option.level = "2";
        trackTtiMetrics(mActivity, option);
    }


    /**
     * Builds a "tti" metric named "tti_pageEnter" from the option's totalTime and pageType and
     * sends it only when mActivity is non-null.
     */
    private static void trackTtiMetrics(Activity mActivity, HotelRenderOption option) {
        if (PatchProxy.proxy(new Object[]{mActivity, option}, null, changeQuickRedirect, true, 1274, new Class[]{Activity.class, HotelRenderOption.class}, void.class).isSupported) {
            return;
        }
        Gson gson = new Gson();
        HotelTrackEntity trackEntity = createTrackEntity("hotel_event_framework", "performance");
        JSONObject trackMetrics = new JSONObject();
        JSONObject metrics = new JSONObject();
        List<JSONObject> metricsList = new ArrayList<>();
        metrics.put("type", "tti");
        metrics.put("name", "tti_pageEnter");
        // 耗时上限 5000ms，达到上限时 status 记为 1
        long value = Math.min(option.totalTime, 5000L);
        metrics.put("value", value);
        metrics.put("group", "default");
        // For example, a totalTime of 7200 is reported as 5000 with status 1, and 3000 stays 3000
        // with status 0. Exactly 5000 also yields status 1.
        metrics.put("status", value >= 5000L ? 1 : 0);
        metrics.put("time", "" + System.currentTimeMillis());
        metricsList.add(metrics);
        trackMetrics.put("metrics", metricsList);
        // The outer type comes from pageType, whereas the network reports use requestType.
        trackMetrics.put("type", option.pageType);
        trackEntity.value = gson.toJson(trackMetrics);
        if (mActivity != null) {
            HotelTCTrackTools.trackTechEntityFromActivity(mActivity, trackEntity);
        }
    }

}

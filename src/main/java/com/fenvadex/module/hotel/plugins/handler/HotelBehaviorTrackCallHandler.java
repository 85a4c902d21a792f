/*
 * Receives behaviour-tracking calls from Flutter and turns the ones carrying performance data into
 * APM reports. handleMethodCall accepts only "recordTCBehaviorTrack" and switches on its "type"
 * argument to pick a recorder. Each recorder reads string arguments, parses them to numbers, fills
 * an option or entity and passes it to HotelAPMTrackUtil. Every recorder wraps its work in
 * try/catch, so a missing or non-numeric argument only prints a stack trace and skips that report.
 * The outcome is signalled only through the returned boolean; no branch calls the result.
 */
package com.fenvadex.module.hotel.plugins.handler;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velralio.android.hotelcontainer.apm.HotelAPMTrackUtil;
import com.velralio.android.hotelcontainer.apm.tracemonitor.entity.HotelEmptyScreenOption;
import com.velralio.android.hotelcontainer.apm.tracemonitor.entity.HotelFpsEntity;
import com.velralio.android.hotelcontainer.apm.tracemonitor.entity.HotelRenderOption;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.velralio.android.hotelproxy.common.PConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.apm.HotelApmApplication;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Stack;

public class HotelBehaviorTrackCallHandler extends HotelMethodCallHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HotelMethodResult pendingResult;

    public HotelBehaviorTrackCallHandler(MethodChannel mChannel, FlutterPlugin.FlutterPluginBinding mRegistrar, Activity activity, Stack<HotelMethodCallHandler> entityStack) {
        super(mChannel, mRegistrar, activity, entityStack);
    }

    private void recordEmptyScreen(MethodCall call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false,
                14417, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // totalTime and status arrive as strings. Long.parseLong and Integer.parseInt throw
        // NumberFormatException for null or for text such as "12.5", and the catch below then
        // drops the report.
        try {
            String pageName = call.argument("pageName");
            String trackTotalTime = call.argument("totalTime");
            String status = call.argument("status");
            long totalTime = Long.parseLong(trackTotalTime);
            int stutus = Integer.parseInt(status);

            HotelEmptyScreenOption option = new HotelEmptyScreenOption();
            // apptype is 2 when PConfig's flag equals 1 and 1 for any other value. All four
            // recorders compute it the same way.
            option.apptype = PConfig.getTongChengFlag() == 1 ? 2 : 1;
            option.pageName = pageName;
            option.totalTime = totalTime;
            option.status = stutus;
            // isGlobal is copied only when the global page info exists and contains
            // "isGlobalPage"; otherwise the option keeps its default. A non-Boolean value under
            // that key throws ClassCastException, which the catch below absorbs.
            HashMap<String, Object> weexPerformanceInfo = HotelApmApplication.getInstance().getGlobalPageInfo(activity);
            if (weexPerformanceInfo != null) {
                if (weexPerformanceInfo.containsKey("isGlobalPage")) {
                    option.isGlobal = (Boolean) weexPerformanceInfo.get("isGlobalPage");
                }
            }
            HotelAPMTrackUtil.reportEmptyScreen(activity, option, "flutter");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void recordRenderTime(MethodCall call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false,
                14418, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String pageName = call.argument("pageName");
            String trackStartTime = call.argument("startTime");
            String trackEndTime = call.argument("endTime");
            String trackTotalTime = call.argument("totalTime");

            // All three times must parse. For example, "1000", "1250" and "250" give startTime
            // 1000, endTime 1250 and totalTime 250. The values are passed on as given and are not
            // checked against each other.
            long startTime = Long.parseLong(trackStartTime);
            long endTime = Long.parseLong(trackEndTime);
            long totalTime = Long.parseLong(trackTotalTime);

            HotelRenderOption option = new HotelRenderOption();
            option.pageName = pageName;
            option.startTime = startTime;
            option.endTime = endTime;
            option.totalTime = totalTime;
            option.apptype = PConfig.getTongChengFlag() == 1 ? 2 : 1;
            HashMap<String, Object> weexPerformanceInfo = HotelApmApplication.getInstance().getGlobalPageInfo(activity);
            if (weexPerformanceInfo != null) {
                if (weexPerformanceInfo.containsKey("isGlobalPage")) {
                    option.isGlobal = (Boolean) weexPerformanceInfo.get("isGlobalPage");
                }
            }
            HotelAPMTrackUtil.reportFirstRender(option);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void recordFps(MethodCall call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false,
                14416, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String platform = call.argument("platform");
            String pageName = call.argument("pageName");
            // fps stays 0 when the argument is absent, and only a positive value is reported, so a
            // missing fps or "0" sends nothing.
            long fps = 0L;
            if (call.argument("fps") != null) {
                String trackFps = call.argument("fps");
                fps = Long.parseLong(trackFps);
            }
            if (fps > 0) {
                HotelFpsEntity fpsEntity = new HotelFpsEntity();
                fpsEntity.fpsValue = fps;
                fpsEntity.pageName = pageName;
                fpsEntity.apptype = PConfig.getTongChengFlag() == 1 ? 2 : 1;
                // type is set only for the exact platform "FlutterWeb"; any other platform leaves
                // the entity's default type.
                if (!TextUtils.isEmpty(platform) && platform.equals("FlutterWeb")) {
                    fpsEntity.type = platform;
                }
                HotelAPMTrackUtil.reportFpsEntity(activity, fpsEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void recordFlutterRender(MethodCall call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false,
                14419, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String pageName = call.argument("pageName");
            String trackTotalTime = call.argument("totalTime");
            long totalTime = Long.parseLong(trackTotalTime);

            // Zero or negative totals are ignored. pageType is fixed to "flutter" for this
            // second-render report.
            if (totalTime > 0) {
                HotelRenderOption option = new HotelRenderOption();
                option.apptype = PConfig.getTongChengFlag() == 1 ? 2 : 1;
                option.pageName = pageName;
                option.totalTime = totalTime;
                option.pageType = "flutter";
                HashMap<String, Object> weexPerformanceInfo = HotelApmApplication.getInstance().getGlobalPageInfo(activity);
                if (weexPerformanceInfo != null) {
                    if (weexPerformanceInfo.containsKey("isGlobalPage")) {
                        option.isGlobal = (Boolean) weexPerformanceInfo.get("isGlobalPage");
                    }
                }
                HotelAPMTrackUtil.reportSecondRender(activity, option);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleMethodCall(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        PatchProxyResult __res = PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false,
                14415, new Class[]{MethodCall.class, HotelMethodResult.class}, Boolean.TYPE);
        if (__res.isSupported) {
            return (Boolean) __res.result;
        }

        pendingResult = result;

        switch (call.method) {
            case "recordTCBehaviorTrack":// hotelapm
                String type = call.argument("type");
                // An empty or missing type returns false before any recorder runs.
                if (TextUtils.isEmpty(type)) {
                    return false;
                }
                switch (type) {
                    case "hotelapm_firstrendertime":
                        this.recordRenderTime(call);
                        break;
                    case "hotelapm_secondrendertime":
                        break;
                    case "hotel_apm_emptys":
                        // The same call feeds two reports. Each recorder parses totalTime inside
                        // its own try, so a failure in one does not stop the other.
                        this.recordEmptyScreen(call);
                        this.recordFlutterRender(call);
                        break;
                    case "hotel_apm_fps":
                        this.recordFps(call);
                        return false;
                    default:
                        return false;
                }
                return true;
        }
        return false;
    }
}

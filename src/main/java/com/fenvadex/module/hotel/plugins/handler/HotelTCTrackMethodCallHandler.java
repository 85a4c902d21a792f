/*
 * Takes tracking and performance reports from Flutter and forwards them to the host app's tracking
 * and APM utilities. handleMethodCall stores the result, then dispatches four method names to
 * private methods that read their arguments directly from the MethodCall. None of the branches
 * answers the result. A page name is filled in from the FlutterBoost URL only when the host is a
 * FlutterBoostActivity.
 */
package com.fenvadex.module.hotel.plugins.handler;

import android.app.Activity;
import android.view.Display;

import androidx.annotation.NonNull;

import com.velralio.android.hotelcontainer.apm.HotelAPMTrackUtil;
import com.velralio.android.hotelcontainer.apm.tracemonitor.entity.HotelEmptyScreenOption;
import com.velralio.android.hotelcontainer.apm.tracemonitor.entity.HotelFpsOption;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.apm.HotelApmApplication;
import com.fenvadex.module.hotel.utils.HotelUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class HotelTCTrackMethodCallHandler extends HotelMethodCallHandler {
    private final Activity hostActivity;
    public HotelMethodResult pendingResult;
    public static ChangeQuickRedirect changeQuickRedirect;

    public HotelTCTrackMethodCallHandler(MethodChannel mChannel, FlutterPlugin.FlutterPluginBinding mRegistrar, Activity activity, Stack<HotelMethodCallHandler> entityStack) {
        super(mChannel, mRegistrar, activity, entityStack);
        hostActivity = activity;
    }

    @Override
    public boolean handleMethodCall(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 14457, new Class[]{MethodCall.class, HotelMethodResult.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        pendingResult = result;
        switch (call.method) {
            case "recordTCTrack":
                trackTcEvent(call);
                return true;
            case "hotelFpsTrack":
                trackFps(call);
                return true;
            case "hotelEmptyScreenTrack":
                trackEmptyScreen(call);
                return true;
            case "hotelRenderTrack":
                trackRender(call);
                return true;
            default:
                return false;
        }
    }

    private void trackRender(MethodCall call) {
    }

    private void trackEmptyScreen(MethodCall call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 14459, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // Casting to int unboxes the value, so totalTime and status must be present as integers. A
        // missing value fails at this cast.
        int totalTime = (int) call.argument("totalTime");
        HotelEmptyScreenOption emptyScreenOption = new HotelEmptyScreenOption();
        // Only FlutterBoost hosts supply a page name; for other hosts, pageName keeps its default.
        if (hostActivity instanceof FlutterBoostActivity) {
            emptyScreenOption.pageName = ((FlutterBoostActivity) hostActivity).getUrl();
        }
        emptyScreenOption.status = (int) call.argument("status");
        emptyScreenOption.totalTime = totalTime;
        // isGlobal comes from the APM page info kept for this activity. It is set only when that
        // map exists and contains the isGlobalPage key.
        HashMap<String, Object> params = HotelApmApplication.getInstance().getGlobalPageInfo(hostActivity);
        if (params != null && params.containsKey("isGlobalPage")) {
            emptyScreenOption.isGlobal = (boolean) params.get("isGlobalPage");
        }
        // The report is tagged with the source "flutter".
        HotelAPMTrackUtil.reportEmptyScreen(hostActivity, emptyScreenOption, "flutter");
    }

    private void trackFps(MethodCall call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 14458, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // totalTime must be present as an integer. frameTimes is assigned as a raw list, with no
        // check on its element types.
        int totalTime = (int) call.argument("totalTime");
        List fpsList = (List) call.argument("frameTimes");
        Display display = hostActivity.getWindowManager().getDefaultDisplay();

        HotelFpsOption hotelFpsOption = new HotelFpsOption();
        // apptype is 2 in the online environment and 1 otherwise.
        hotelFpsOption.apptype = HotelEnvironmentUtils.isOnline() ? 2 : 1;
        if (hostActivity instanceof FlutterBoostActivity) {
            hotelFpsOption.pageName = ((FlutterBoostActivity) hostActivity).getUrl();
        }
        hotelFpsOption.frameTimes = fpsList;
        // The refresh rate is truncated to a whole number, so 59.94 Hz becomes 59.
        hotelFpsOption.refreshRate = (int) display.getRefreshRate();
        hotelFpsOption.totalTime = totalTime;
        HotelAPMTrackUtil.reportFps(hotelFpsOption);
    }


    private void trackTcEvent(MethodCall call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 14460, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }
        String action = (String) call.argument("action");
        // Events with no action, or with no host activity, are dropped before any other argument
        // is read.
        if (this.hostActivity == null || HotelUtils.isEmptyString(action)) {
            return;
        }
        String category = (String) call.argument("category");
        String label = (String) call.argument("label");
        String value = (String) call.argument("value");
        // isConvertMvt defaults to false when the argument is absent.
        boolean isConvertMvt = call.argument("isConvertMvt") == null ? false : (boolean) call.argument("isConvertMvt");
        String pageName = (String) call.argument("pageName");
        String resourceId = (String) call.argument("resourceId");
        String resourceName = (String) call.argument("resourceName");
        String cityName = (String) call.argument("cityName");
        String leadlabel = (String) call.argument("leadlabel");
        String ch = (String) call.argument("ch");
        String orderId = (String) call.argument("orderId");
        String rCityId = (String) call.argument("rCityId");
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = category;
        entity.label = label;
        entity.value = value;
        entity.rId = resourceId;
        entity.rName = resourceName;

        entity.rCity = cityName;
        entity.leadlabel = leadlabel;
        entity.ch = ch;
        entity.orderId = orderId;
        entity.rCityId = rCityId;
        entity.isConvertMvt = isConvertMvt;
        entity.flutterPageName = pageName;

        // The action picks the tracking call, and the comparison is case-sensitive. Any value
        // other than show, view, click or info builds the entity but sends nothing.
        if (action.equals("show")) {
            HotelTCTrackTools.trackShowEntity(hostActivity, entity);
        } else if (action.equals("view")) {
            HotelTCTrackTools.trackViewEntity(hostActivity, entity);
        } else if (action.equals("click")) {
            HotelTCTrackTools.trackClickEntity(hostActivity, entity);
        } else if (action.equals("info")) {
            HotelTCTrackTools.trackInfoEntity(hostActivity, entity);
        }
    }
}

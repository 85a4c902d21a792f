/*
 * Answers Flutter's performance-monitoring calls. The two switch queries read boolean preferences
 * that default to false and reply with their values. The start and stop calls drive
 * PerformanceManager without replying. The static helpers use no instance state, so they can be
 * called without a handler instance.
 */
package com.fenvadex.module.hotel.plugins.handler;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.velralio.android.hotelproxy.utils.HotelProxyUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.performance.statistics.PerformanceManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Stack;

public class PerformanceMethodCallHandler extends HotelMethodCallHandler {
    /**
     * These are argument keys; of them, only KEY_FPS is read in this class.
     */
    public static final String KEY_FPS = "FPS";
    public static final String KEY_PAGE_NAME = "pageName";
    public static final String KEY_PAGE_JUMP_TIME = "pageJumpTime";
    public static final String KEY_PAGE_LOADING_TIME = "pageLoadingTime";
    public static final String KEY_PAGE_BIZ = "pageBiz";

    public static ChangeQuickRedirect changeQuickRedirect;

    public PerformanceMethodCallHandler(MethodChannel mChannel, FlutterPlugin.FlutterPluginBinding mRegistrar, Activity activity, Stack<HotelMethodCallHandler> entityStack) {
        super(mChannel, mRegistrar, activity, entityStack);
    }

    //java flutter 性能监控是否开启
    public static boolean isMetricsSwitchOpen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14496, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Reads the hotelAnMetricsSwitch preference and returns false when it is unset.
        return HotelProxyUtils.getBooleanPref("hotelAnMetricsSwitch", false);
    }

    public static boolean isTimeFpsSwitchOpen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14497, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Reads a separate preference, hotelAnMetricsTimeFps, which also returns false when unset.
        return HotelProxyUtils.getBooleanPref("hotelAnMetricsTimeFps", false);
    }

    public static void startMonitoring() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14498, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        PerformanceManager.startMonitor(true);
    }

    public static void stopMonitor(MethodCall call) {
        if (PatchProxy.proxy(new Object[]{call}, null, changeQuickRedirect, true, 14499, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }
        if (call.hasArgument(KEY_FPS)) {
            String fps = (String) call.argument(KEY_FPS);
        }
        // The whole MethodCall is handed to PerformanceManager instead of extracted values.
        PerformanceManager.stopFlutterMonitor(call);
        // The log line calls toString on call.arguments, so the stop call needs non-null
        // arguments.
        Log.v("performance", "stopMonitorInfoForNative:" + call.arguments.toString());
    }

    @Override
    public boolean handleMethodCall(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 14495, new Class[]{MethodCall.class, HotelMethodResult.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Every incoming method name is logged, including ones this handler does not claim.
        Log.v("performance", "PerformanceMethodCallHandler:" + call.method);
        switch (call.method) {
            //1、java、flutter性能监控是否开启
            case "isOpenPerformanceSwitch":
                // The boolean preference value is sent back as the reply.
                result.success(isMetricsSwitchOpen());
                return true;
            case "isOpenTimeFpsSwitch":
                result.success(isTimeFpsSwitchOpen());
                return true;
            // Start and stop return true without calling result.
            case "startMonitorInfoForNative":
                startMonitoring();
                return true;//2、 开始监控info
            case "stopMonitorInfoForNative":
                stopMonitor(call);
                return true;//3、 关闭监控info埋点上报
            default:
                return false;
        }
    }
}

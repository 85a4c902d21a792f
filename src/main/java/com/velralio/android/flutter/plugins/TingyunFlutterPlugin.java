/*
 * Exposes the NBSAppAgent performance agent to Flutter over the "tingyun_flutter_plugin/newlens"
 * channel. onAttachedToEngine creates the channel and installs this instance as its handler, and
 * onDetachedFromEngine clears the handler again. onMethodCall matches the method name in an
 * if/else chain and forwards the named arguments to the matching NBSAppAgent call. Only
 * getAutoStartConfiguration, getRequestTagForInterceptor and getRequestTag call result.success;
 * the other recognised methods return without replying, and unknown names get notImplemented.
 */
package com.velralio.android.flutter.plugins;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.NBSAppAgent;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Describe : 听云性能分析统计
 */

public class TingyunFlutterPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Read by each PatchProxy.proxy guard in this class; when a guard reports isSupported, the
     * lifecycle or dispatch body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private MethodChannel methodChannel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        if (!PatchProxy.proxy(new Object[]{flutterPluginBinding}, this, changeQuickRedirect, false, 450, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            methodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "tingyun_flutter_plugin/newlens");
            methodChannel.setMethodCallHandler(this);
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        if (!PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 452, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            // Needs onAttachedToEngine to have run on this instance first, because methodChannel
            // is assigned only there.
            methodChannel.setMethodCallHandler(null);
        }
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (!PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 451, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            // Names are compared in order with equals. reportCrash and reportDone match but do
            // nothing, so they get neither a reply nor notImplemented. The casts in each branch
            // assume the Dart side sends the matching types, and a mismatch throws
            // ClassCastException out of the handler.
            if (call.method.equals("getAutoStartConfiguration")) {
                /**
                 * 获取app自动启动配置
                 */
                result.success(NBSAppAgent.getSwitchConfig());
            } else if (call.method.equals("reportCrash")) {
                //空白
            } else if (call.method.equals("reportError")) {
                /**
                 * 错误信息上报
                 */
                NBSAppAgent.reportErrorFlutter((String) call.argument("reason"), (Map<String, Object>) call.argument("props"), (String) call.argument("stacktrace"), (Integer) call.argument("type"));
            } else if (call.method.equals("reportDone")) {
                //空白
            } else if (call.method.equals("enterAction")) {
                if (call.argument("type") != null) {
                    int Temp = (int) call.argument("type");
                }
                /**
                 * 启动 页面耗时统计
                 */
                NBSAppAgent.enterActionFlutter((String) call.argument("name"), (Integer) call.argument("key"), (String) call.argument("enterTime"));
            } else if (call.method.equals("leaveAction")) {
                /**
                 * 退出 页面耗时统计
                 */
                if (((int) call.argument("type")) == 1) {
                    // A type of 1 goes to the page variant, and any other value goes to
                    // leaveAction. The (int) cast unboxes the argument, so a missing type throws
                    // NullPointerException.
                    NBSAppAgent.leaveActionFlutterPage((Integer) call.argument("key"), (String) call.argument("leaveTime"), (String) call.argument("tag"), (Map<String, Object>) call.argument("props"));
                } else {
                    NBSAppAgent.leaveAction((Integer) call.argument("key"), (String) call.argument("leaveTime"), (String) call.argument("tag"), (Map<String, Object>) call.argument("props"));
                }
            } else if (call.method.equals("setUserIdentifier")) {
                /**
                 * 用户标记
                 */
                NBSAppAgent.setUserIdentifier((String) call.argument("user"));
            } else if (call.method.equals("leaveBreadcrumb")) {
                /**
                 * 记录崩溃路径
                 */
                NBSAppAgent.leaveBreadcrumb((String) call.argument("breadCrumb"));
            } else if (call.method.equals("setUserCrashMessage")) {
                /**
                 * 设置崩溃信息
                 */
                NBSAppAgent.setUserCrashMessage((String) call.argument("key"), (String) call.argument("value"));
            } else if (call.method.equals("onEvent")) {
                /**
                 * 事件上报
                 */
                NBSAppAgent.onEvent((String) call.argument("eventId"), (String) call.argument("tag"), (Map<String, Object>) call.argument("props"));
            } else if (call.method.equals("getRequestTagForInterceptor")) {
                // A null header from the agent becomes an empty string, so the reply map always
                // holds two string values.
                String crossHeader = NBSAppAgent.getCrossProcessHeaderValue();
                if (crossHeader == null) {
                    crossHeader = "";
                }
                // A new random UUID on every call, in the 36-character 8-4-4-4-12 hex form, is
                // returned together with the cross-process header as {crossHeader, uuid}.
                String uuid = UUID.randomUUID().toString();
                Map<String, String> map = new HashMap<>();
                map.put("crossHeader", crossHeader);
                map.put("uuid", uuid);
                result.success(map);
            } else if (call.method.equals("startWebRequestTiming")) {
                Map<String, Object> map = new HashMap<>();
                map.put("requestTag", (String) call.argument("requestTag"));
                map.put("url", (String) call.argument("url"));
                // The (long) cast needs a Long. The standard codec delivers a Dart int as Long
                // only when it does not fit in 32 bits, as millisecond timestamps do not; a
                // smaller value arrives as Integer and fails the cast.
                map.put("startTime", (long) call.argument("startTime"));
                NBSAppAgent.startWebRequestTiming(map);
            } else if (call.method.equals("stopWebRequestTiming")) {
                Map<String, Object> map = new HashMap<>();
                map.put("requestTag", (String) call.argument("requestTag"));
                // responseCode and dns must arrive as Integer for these (int) casts, while
                // endTime, like startTime above, must arrive as Long.
                map.put("responseCode", (int) call.argument("responseCode"));
                map.put("endTime", (long) call.argument("endTime"));
                map.put("dns", (int) call.argument("dns"));
                map.put("ip", (String) call.argument("ip"));
                NBSAppAgent.stopWebRequestTiming(map);
            } else if (call.method.equals("getRequestTag")) {
                // Unlike getRequestTagForInterceptor, this returns only a bare UUID string, with
                // no cross-process header.
                String request = UUID.randomUUID().toString();
                result.success(request);
            } else if (call.method.equals("setCustomOnResumeEndIns")) {
                NBSAppAgent.setCustomOnResumeEndIns((String) call.argument("className"));
            } else {
                result.notImplemented();
            }
        }
    }
}

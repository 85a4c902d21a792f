/*
 * Reads the test-build flag from IConfig for Flutter on the debug channel, and returns from two
 * environment queries without sending anything back. Registration runs through either registerWith
 * or onAttachedToEngine, each of which creates its own channel and handler. The activity and
 * detach callbacks are empty.
 */
package com.velralio.android.flutter.plugins;

import androidx.annotation.NonNull;

import com.dp.android.elong.IConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Answers debug queries from Flutter on "com.velralio.app/debug". "isTestApp" is the only query that
 * replies with a value.
 */
public class DebugPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CHANNEL_NAME = "com.velralio.app/debug";

    public DebugPlugin() {
    }

    public static void registerWith(@NonNull PluginRegistry.Registrar registrar) {
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 182, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        final MethodChannel channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        // registerWith builds its own instance, so the registrar path and the binding path never
        // share a handler.
        channel.setMethodCallHandler(new DebugPlugin());
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {

    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 184, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }


    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivity() {

    }


    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // When a patch redirect is supported, the call returns here before any method name is
        // checked.
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 183, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }

        // 测试版本
        if ("isTestApp".equals(call.method)) {
            // The boolean from IConfig.isTestApp() is sent as-is, so the Dart side receives a
            // bool.
            result.success(IConfig.isTestApp());
            // Returning here keeps the later name checks from running once a reply has been sent.
            return;
        }

        // 民宿切换环境
        if ("isMinsuUseTestEnvironment".equals(call.method)) {
            return;
        }

        // 火车切换环境
        if ("isTrainUseTestEnvironment".equals(call.method)) {
            return;
        }

    }
}

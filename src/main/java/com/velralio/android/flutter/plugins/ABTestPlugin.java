/*
 * Answers A/B-test lookups from Dart over the "com.velralio.app/abtest" method channel. The
 * channel is bound either by the static registerWith, which puts a fresh handler on the
 * registrar's messenger, or by onAttachedToEngine, which binds this instance to the engine's
 * messenger. Both methods take the experiment name as the call's argument and reply with an empty
 * string when it is null or empty. Otherwise getABTest replies with the string form of
 * ABTTools.resolveResult and getEasyABTest with ABTest.getCachedValue.
 */
package com.velralio.android.flutter.plugins;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velralio.abtest.ABTTools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.abtest.ABTest;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * 处理Flutter实验代码
 */
public class ABTestPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * When this redirect is set and accepts a method, PatchProxy.proxy runs it and the method
     * returns before its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CHANNEL_NAME = "com.velralio.app/abtest";

    public static void registerWith(PluginRegistry.Registrar registrar) {
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 140, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        final MethodChannel channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(new ABTestPlugin());
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 142, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 141, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("getABTest".equals(call.method)) {
            // The argument must be a String or null; any other type makes this cast throw
            // ClassCastException.
            String ExpName = (String) call.arguments;
            if (TextUtils.isEmpty(ExpName)) {
                result.success("");
            } else {
                // The resolved result is turned into text with toString, so it has to be non-null
                // at this point.
                result.success(ABTTools.resolveResult(ExpName).toString());
            }
        } else if ("getEasyABTest".equals(call.method)) {
            String ExpName = (String) call.arguments;
            if (TextUtils.isEmpty(ExpName)) {
                result.success("");
            } else {
                result.success(ABTest.getCachedValue(ExpName));
            }
        }
    }

}

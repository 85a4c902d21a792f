/*
 * Exposes the "com.velralio.app/analytics" method channel to Dart. It is bound either by the
 * static registerWith, with a new instance on a registrar's messenger, or by onAttachedToEngine,
 * with this instance. onMethodCall drops calls whose method name is null or empty, then dispatches
 * the names show, click, info and setch through a switch, and every other name returns at once.
 * The activity-aware callbacks keep no state.
 */
package com.velralio.android.flutter.plugins;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class AnalyticsPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    private static final String CHANNEL_NAME = "com.velralio.app/analytics";
    public static ChangeQuickRedirect changeQuickRedirect;


    public static void registerWith(PluginRegistry.Registrar registrar) {
        // Being static, the call gives the proxy null as its target and true as the static flag.
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 150,
                new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }

        final MethodChannel channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(new AnalyticsPlugin());
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding},
                this, changeQuickRedirect, false, 152,
                new Class[]{FlutterPluginBinding.class},
                Void.TYPE).isSupported) {
            return;
        }
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    }

    @Override
    public void onDetachedFromActivity() {
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 151,
                new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }

        // Needed because a switch on a null String throws NullPointerException; TextUtils.isEmpty
        // covers null and "" alike.
        if (TextUtils.isEmpty(call.method)) {
            return;
        }
        // A String switch matches with equals, so names are exact and case-sensitive, e.g. "Click"
        // falls to default.
        switch (call.method) {
            case "show": {

                break;
            }
            case "click": {

                break;
            }
            case "info": {

                break;
            }
            case "setch": {
                break;
            }
            default: {
                return;
            }
        }
    }
}

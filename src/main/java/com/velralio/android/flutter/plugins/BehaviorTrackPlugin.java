/*
 * Receives tracking records from Flutter and hands them to the trace service obtained from
 * ServiceModelUtils, replying with null once they are handed off. The channel sits in a static
 * field, so whichever registration ran last owns it. Each path also stores what it is given:
 * onAttachedToEngine stores the application context, onAttachedToActivity stores the activity, and
 * registerWith stores the registrar through the private constructor.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.velralio.android.flutter.plugins.utils.ServiceModelUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

/**
 * Forwards behavior tracking data from Flutter on "com.velralio.app/behaviorTrack" to the trace
 * service. "addTrackData" is the only method acted on.
 */
public class BehaviorTrackPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * When PatchProxy reports isSupported for a guarded method, that method returns at once and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CHANNEL_NAME = "com.velralio.app/behaviorTrack";
    /**
     * Because this field is static, a later engine attach or registerWith call replaces the
     * channel here for every instance.
     */
    private static MethodChannel channel;
    private Context context;
    private PluginRegistry.Registrar registrar;
    private Activity activity;
    private MethodChannel.Result pendingResult;

    public BehaviorTrackPlugin() {
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 165, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        activity = binding.getActivity();
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 164, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }

    /**
     * Only registerWith uses this constructor; the binding path goes through the public
     * no-argument constructor instead.
     */
    private BehaviorTrackPlugin(final PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 162, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(new BehaviorTrackPlugin(registrar));
    }
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // If a patch redirect is supported, the call returns here and no reply is sent.
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 163, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        //行为追踪
        if ("addTrackData".equals(call.method)) {
            // The Dart side must send a map of string keys to string values. The cast is
            // unchecked, so a payload that is not a map throws here, and values of another type
            // fail only later where they are read as strings.
            Map<String, String> data = (Map)call.arguments();
            ServiceModelUtils.getTraceService().addTrace(data);
            // Success is sent right after addTrace returns, so Flutter learns only that the data
            // was passed on, not what the trace service did with it.
            result.success(null);
        }
    }
    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }
}

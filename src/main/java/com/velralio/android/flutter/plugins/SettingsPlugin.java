/*
 * Connects a Dart settings screen to FlutterRemoteService for two boolean switches, data saving
 * and push. Four channel methods read or write these switches and reply with the boolean the
 * service returns. The service always receives the activity field as its context, and only the
 * attach and reattach callbacks set that field. A call that arrives before any attach therefore
 * passes null. The static register path builds its own instance, so activity on that instance
 * stays null unless attach callbacks run on it too.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velralio.android.flutter.remote.FlutterRemoteService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * 设置插件
 */
public class SettingsPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * Dart must open a MethodChannel with this exact name. Both register and onAttachedToEngine
     * bind to it.
     */
    private static final String CHANNEL = "com.velralio.app/settings";
    /**
     * This field is static, so every construction through register overwrites the one value shared
     * by all instances.
     */
    private static PluginRegistry.Registrar registrar;
    /**
     * Context passed to each FlutterRemoteService call. It is null until onAttachedToActivity runs
     * on this instance.
     */
    private Activity activity;

    /**
     * Read by every PatchProxy.proxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used on the engine path. It leaves registrar and activity unset, and the attach callbacks
     * fill activity later.
     */
    public SettingsPlugin() {}

    // Registers the channel handler through the legacy PluginRegistry.Registrar API.
    public static void register(PluginRegistry.Registrar registrar) {
        // When PatchProxy.proxy reports the call as supported, register returns before any channel
        // is created.
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 346, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each call makes a new channel on the Registrar's messenger and gives it a fresh instance
        // built by the private constructor.
        final MethodChannel channel = new MethodChannel(registrar.messenger(), CHANNEL);
        channel.setMethodCallHandler(new SettingsPlugin(registrar));
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        if (PatchProxy.proxy(new Object[]{flutterPluginBinding}, this, changeQuickRedirect, false, 348, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // Binds this instance itself, so onMethodCall sees the activity set by this instance's
        // attach callbacks.
        final MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 347, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // Names are matched exactly. A name outside the five branches falls through and returns
        // without touching result.
        if ("getSaveDataSwitch".equals(call.method)) {
            boolean isOpen = FlutterRemoteService.getSaveNetworkFlowSwitch2(activity);
            result.success(isOpen);
        } else if ("setSaveDataSwitch".equals(call.method)) {
            // call.arguments must be a bare Boolean, for example setSaveDataSwitch sent with true.
            // The cast unboxes it, so a null or non-Boolean argument throws here.
            boolean isOpen = (boolean) call.arguments;
            // The reply is the service's returned boolean, not an echo of the requested value.
            boolean success = FlutterRemoteService.setSaveNetworkFlowSwitch2(activity, isOpen);
            result.success(success);
        } else if ("getPushSwitch".equals(call.method)) {
            boolean isOpen = FlutterRemoteService.getPushSwitch2(activity);
            result.success(isOpen);
        } else if ("setPushSwitch".equals(call.method)) {
            boolean isOpen = (boolean) call.arguments;
            boolean success = FlutterRemoteService.setPushSwitch2(activity, isOpen);
            result.success(success);
        } else if ("updateApp".equals(call.method)) {
            // 不做处理,也不回复结果
        }
    }

    /**
     * Only register uses this constructor. It writes the static field, so the value held for the
     * whole class changes on each register call.
     */
    private SettingsPlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
        if (PatchProxy.proxy(new Object[]{activityPluginBinding}, this, changeQuickRedirect, false, 349, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // This and the config-change reattach are the only places the Activity passed to
        // FlutterRemoteService is set. The detach callbacks leave it in place.
        activity = activityPluginBinding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {}

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding activityPluginBinding) {
        // Takes the Activity from the new binding, so a recreated Activity replaces the old one as
        // the service context.
        activity = activityPluginBinding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {}

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {}
}

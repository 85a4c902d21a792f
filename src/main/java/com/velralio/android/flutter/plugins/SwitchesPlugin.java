/*
 * Answers Dart's "isOpen" query on its channel with a constant false, whatever arguments it
 * carries. Any other method name returns without a reply. There are two registration routes. The
 * static register wraps a fresh instance built with the Registrar, while onAttachedToEngine binds
 * the instance the engine attaches. Neither route depends on an Activity or on the stored
 * registrar.
 */
package com.velralio.android.flutter.plugins;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * 开关插件
 */
public class SwitchesPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * Serves "com.velralio.app/switches". It needs no Activity, so every ActivityAware callback is
     * empty.
     */
    private static final String CHANNEL = "com.velralio.app/switches";
    /**
     * Set only by the private constructor. The engine path leaves it null.
     */
    private PluginRegistry.Registrar registrar;

    /**
     * Read by every PatchProxy.proxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SwitchesPlugin() {}

    // Registers the channel handler through the legacy PluginRegistry.Registrar API.
    public static void register(PluginRegistry.Registrar registrar) {
        // When PatchProxy.proxy reports the call as supported, register returns before any channel
        // is created.
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 415, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }

        final MethodChannel channel = new MethodChannel(registrar.messenger(), CHANNEL);
        // A new channel on the Registrar's messenger is served by a separate instance that holds
        // that Registrar.
        channel.setMethodCallHandler(new SwitchesPlugin(registrar));
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        if (PatchProxy.proxy(new Object[]{flutterPluginBinding}, this, changeQuickRedirect, false, 417, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // Binds this instance itself to the channel on the engine's messenger.
        final MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 416, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every isOpen reply is false regardless of call.arguments, so a call naming any switch
        // gets false.
        if ("isOpen".equals(call.method)) {
            boolean isOpen = false;
            result.success(isOpen);
        }
    }

    /**
     * Only register uses this constructor. It stores the Registrar and nothing else.
     */
    private SwitchesPlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {}

    @Override
    public void onDetachedFromActivityForConfigChanges() {}

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding activityPluginBinding) {}

    @Override
    public void onDetachedFromActivity() {}

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {}
}

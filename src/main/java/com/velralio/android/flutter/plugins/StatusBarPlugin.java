/*
 * Lets Dart switch the status bar between light and dark styles, or clear it, through a
 * SystemStatusBarManager built for the current Activity. The Activity and the manager are assigned
 * together on attach and reattach, and set to null together on full detach. Because of this, the
 * single null check on the manager in onMethodCall also covers the activity. This class registers
 * only through onAttachedToEngine and has no Registrar path.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velralio.common.view.bangscreen.SystemStatusBarManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Serves "com.velralio.app/statusBar". No method sends a result back to Dart, and unknown names are
 * ignored.
 */
public class StatusBarPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    /**
     * Dart must open a MethodChannel with this exact name.
     */
    private static final String CHANNEL = "com.velralio.app/statusBar";

    /**
     * Supplies the Window passed to setLightStyle. It is null before attach and after a full
     * detach.
     */
    private Activity activity;
    /**
     * Built from activity on every attach. It is null whenever activity is.
     */
    private SystemStatusBarManager statusBarManager;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        if (PatchProxy.proxy(new Object[]{flutterPluginBinding}, this, changeQuickRedirect, false, 413, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        final MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL);
        // Binds this instance, so calls see the manager created by its attach callbacks.
        channel.setMethodCallHandler(this);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 412, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls that arrive while no Activity is attached are dropped here.
        if (statusBarManager == null) {
            return;
        }
        // "setDark" 对应 false,"setLight" 对应 true
        if ("setDark".equals(call.method)) {
            // Uses the window of the Activity captured at the same attach as the manager.
            statusBarManager.setLightStyle(activity.getWindow(), false);
        }
        else if ("setLight".equals(call.method)) {
            statusBarManager.setLightStyle(activity.getWindow(), true);
        }
        else if ("clean".equals(call.method)) {
            // clear() takes no window and acts through the manager alone.
            statusBarManager.clear();
        }
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
        if (PatchProxy.proxy(new Object[]{activityPluginBinding}, this, changeQuickRedirect, false, 414, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        activity = activityPluginBinding.getActivity();
        // Every attach builds a new manager, replacing the one tied to any earlier Activity.
        statusBarManager = new SystemStatusBarManager(activity);
    }

    @Override
    public void onDetachedFromActivity() {
        // Both fields are cleared together, which keeps the manager-null check in onMethodCall
        // sufficient.
        activity = null;
        statusBarManager = null;
    }

    /**
     * Both fields are kept until the reattach replaces them.
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {}

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding activityPluginBinding) {
        // Runs the full attach path, guard included, so the manager is rebuilt for the recreated
        // Activity.
        onAttachedToActivity(activityPluginBinding);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {}
}

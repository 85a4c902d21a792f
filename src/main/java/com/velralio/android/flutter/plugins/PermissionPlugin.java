/*
 * Binds a handler to the permission channel through registerWith and implements the plugin,
 * activity and ElongPermissions callback interfaces. The callback bodies are empty and no state is
 * kept, so channel calls and permission callbacks have no effect here.
 */
package com.velralio.android.flutter.plugins;

import androidx.annotation.NonNull;

import com.velralio.utils.permissions.ElongPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.List;

public class PermissionPlugin implements
        FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler, ElongPermissions.PermissionCallbacks {

    /**
     * Separate from the permissionmanager channel; the Dart side must use this exact name to reach
     * this handler.
     */
    private static final String channelName = "com.velralio.app/permission";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Plugin registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        // When PatchProxy reports the call as supported, no channel is created and no handler is
        // set.
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 329, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        MethodChannel channel = new MethodChannel(registrar.messenger(), channelName);
        // A new instance is made for each registration; with no fields besides the static ones,
        // instances carry nothing between calls.
        channel.setMethodCallHandler(new PermissionPlugin());
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * ActivityAware
     */

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {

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

    /**
     * FlutterPlugin
     */

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

}

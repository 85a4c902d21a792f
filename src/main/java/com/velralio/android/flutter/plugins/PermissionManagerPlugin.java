/*
 * Answers permission questions from Flutter over a method channel. The isAllowed* methods report
 * whether one Android permission is held, the set* methods open the app's permission settings, and
 * requestMicrophoneUsagePermission asks the user for audio recording. The microphone request is
 * asynchronous, so its Result is parked in pendingResult and completed in
 * onRequestPermissionsResult when the request code matches. The ActivityAware callbacks set and
 * clear the activity the handler needs, and add or remove this instance as a permission-result
 * listener.
 */
package com.velralio.android.flutter.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.te.proxy.R;

import androidx.annotation.NonNull;

import com.velralio.utils.permissions.ElongPermissions;
import com.velralio.utils.permissions.PermissionSettingUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class PermissionManagerPlugin implements
        FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler, PluginRegistry.RequestPermissionsResultListener {

    /**
     * Set only by the private constructor that registerWith uses; the public no-argument
     * constructor leaves it null.
     */
    private PluginRegistry.Registrar registrar;
    /**
     * Assigned in onAttachedToActivity and cleared in onDetachedFromActivity; every channel call
     * reads it.
     */
    private Activity activity;
    /**
     * Kept so that onDetachedFromActivity removes the listener from the same binding it was added
     * to.
     */
    private ActivityPluginBinding activityBinding;

    /**
     * Both registration paths bind to this name, so the Dart side must use the same string.
     */
    private static final String channelName = "com.velralio.app/permissionmanager";

    /**
     * Sent with the microphone request and matched in onRequestPermissionsResult; results with any
     * other code are not consumed here.
     */
    private static final int PERMISSIONS_REQUEST_RECORD_AUDIO = 100300;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reply for the microphone request in flight. It is set just before the system request and
     * cleared once answered, so a later result with the same code finds nothing to complete.
     */
    private MethodChannel.Result pendingResult;

    public PermissionManagerPlugin() {
    }

    /**
     * Plugin registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        // When PatchProxy reports the call as supported, the rest of the body is skipped; the same
        // guard opens each method below.
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 324, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        final MethodChannel channel = new MethodChannel(registrar.messenger(), channelName);
        channel.setMethodCallHandler(new PermissionManagerPlugin(registrar));
    }

    private PermissionManagerPlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
        // On the registrar path this is the only place the instance is added as a
        // permission-result listener, so the microphone reply depends on it.
        this.registrar.addRequestPermissionsResultListener(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 325, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // activity is set only in onAttachedToActivity. Until then, every call is answered here
        // with an error.
        if (activity == null) {
            result.error("no_activity", "permissionmanager needs a foreground activity", null);
            return;
        }

        // Each isAllowed* branch checks exactly one manifest permission and replies at once with
        // the boolean from ElongPermissions.hasPermissions; the storage branch checks only
        // READ_EXTERNAL_STORAGE.
        if ("isAllowedLocationUsage".equals(call.method)) {
            boolean flag = ElongPermissions.hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            result.success(flag);
        } else if ("isAllowedPhoneStateUsage".equals(call.method)) {
            boolean flag = ElongPermissions.hasPermissions(activity, Manifest.permission.READ_PHONE_STATE);
            result.success(flag);
        } else if ("isAllowedContactsUsage".equals(call.method)) {
            boolean flag = ElongPermissions.hasPermissions(activity, Manifest.permission.READ_CONTACTS);
            result.success(flag);
        } else if ("isAllowedCameraUsage".equals(call.method)) {
            boolean flag = ElongPermissions.hasPermissions(activity, Manifest.permission.CAMERA);
            result.success(flag);
        } else if ("isAllowedStorageUsage".equals(call.method)) {
            boolean flag = ElongPermissions.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            result.success(flag);
        } else if ("isAllowedMicrophoneUsage".equals(call.method)) {
            boolean flag = ElongPermissions.hasPermissions(activity, Manifest.permission.RECORD_AUDIO);
            result.success(flag);
        } else if ("setLocationUsagePermission".equals(call.method) || "setPhoneStateUsagePermission".equals(call.method) || "setContactsUsagePermission".equals(call.method) || "setCameraUsagePermission".equals(call.method) || "setStorageUsagePermission".equals(call.method) || "setMicrophoneUsagePermission".equals(call.method) || "setCalendarsUsagePermission".equals(call.method)) {
            PermissionSettingUtil.openPermissionSettings(activity);
            result.success(null);
        } else if ("requestMicrophoneUsagePermission".equals(call.method)) {
            // If the permission is already held, the reply is true and no dialog is shown.
            if (ElongPermissions.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
                result.success(true);
            } else {
                // Stored before the request is made, because onRequestPermissionsResult can reach
                // the caller only through this field.
                pendingResult = result;
                ElongPermissions.requestActivityPermissions(activity, activity.getString(R.string.fl_request_permission_record_audio),
                        PERMISSIONS_REQUEST_RECORD_AUDIO, Manifest.permission.RECORD_AUDIO);
            }
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 326, new Class[]{Integer.TYPE, String[].class, int[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Only the first entry is read, matching the single permission requested. An empty array,
        // as Android delivers for an interrupted request, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case PERMISSIONS_REQUEST_RECORD_AUDIO:
                if (pendingResult != null) {
                    pendingResult.success(granted);
                    pendingResult = null;
                }
                // Returns true for the microphone code even when no reply is pending, so the
                // result counts as handled either way.
                return true;
            default:
                return false;
        }
    }

    /**
     * ActivityAware
     */

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 328, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }

        activity = binding.getActivity();
        activityBinding = binding;
        // This listener is what routes the system's permission answer back to
        // onRequestPermissionsResult for instances created by the embedding.
        binding.addRequestPermissionsResultListener(this);
    }

    @Override
    public void onDetachedFromActivity() {
        // The null check lets a detach that arrives without a prior attach pass harmlessly.
        if (activityBinding != null) {
            activityBinding.removeRequestPermissionsResultListener(this);
            activityBinding = null;
        }
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        // A config change reuses the full attach path, so the new activity and binding replace the
        // old ones.
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    /**
     * FlutterPlugin
     */

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 327, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }

        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), channelName);
        // Instances set up this way start with no activity, so calls get the no_activity error
        // until onAttachedToActivity runs.
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

}

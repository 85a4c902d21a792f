/*
 * Checks fine location permission when Flutter calls "selectAddressFromMap" and requests it
 * through ElongPermissions when it is missing. The outcome arrives later in
 * onRequestPermissionsResult, which matches it to the request by code 100200; a denial with that
 * code opens an AppSettingsDialog that points to system settings. The activity used for checks and
 * dialogs comes either from the registrar in the private constructor or from onAttachedToActivity.
 * onDetachedFromActivity clears that activity and removes both listeners.
 */
package com.velralio.android.flutter.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Handles "selectAddressFromMap" on "com.velralio.app/common_info". It checks location permission
 * first, asks for it when missing, and listens for activity and permission results.
 */
public class CommonInfoPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler,
        PluginRegistry.ActivityResultListener, PluginRegistry.RequestPermissionsResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CHANNEL_NAME = "com.velralio.app/common_info";

    /**
     * Set only on the registerWith path; it stays null when the plugin is created through the
     * public constructor.
     */
    private PluginRegistry.Registrar registrar;

    private Activity activity;

    /**
     * Kept so onDetachedFromActivity can remove the listeners from the same binding that received
     * them.
     */
    private ActivityPluginBinding activityBinding;

    /**
     * This field and pendingCall are overwritten by every incoming call, whatever its method name.
     */
    private MethodChannel.Result pendingResult;

    private MethodCall pendingCall;

    public CommonInfoPlugin() {
    }

    public static void registerWith(@NonNull PluginRegistry.Registrar registrar) {
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 166, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        final MethodChannel channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        // The private constructor is used here so the activity and both listeners come from the
        // registrar rather than from an activity binding.
        channel.setMethodCallHandler(new CommonInfoPlugin(registrar));
    }


    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 173, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // On the binding path activity is assigned here. Permission checks and dialogs read it, so
        // they need this attach to have happened.
        activity = binding.getActivity();
        activityBinding = binding;
        binding.addActivityResultListener(this);
        binding.addRequestPermissionsResultListener(this);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 172, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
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
        // Reattaching repeats the attach steps, taking the new activity and registering both
        // listeners on the new binding.
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        // The null check lets this run when no binding was ever attached, as on the registrar
        // path.
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
            activityBinding.removeRequestPermissionsResultListener(this);
            activityBinding = null;
        }
        activity = null;
    }


    /**
     * On the registrar path the activity is read once, here, so permission checks use whatever
     * activity the registrar had at registration time.
     */
    private CommonInfoPlugin(@NonNull final PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
        this.activity = registrar.activity();
        this.registrar.addActivityResultListener(this);
        this.registrar.addRequestPermissionsResultListener(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 167, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both are stored before the method name is checked, so even an unknown method replaces
        // the previous pending call.
        pendingCall = call;
        pendingResult = result;

        if ("selectAddressFromMap".equals(call.method)) {
            if (hasLocationPermission()) {
                onLocationGranted();
            } else {
                //android 请求定位权限
                requestLocationPermission();
            }
        }
    }

    private void onLocationGranted() {

    }

    public boolean hasLocationPermission() {
        // A supported patch redirect supplies the boolean. Otherwise the answer comes from
        // ElongPermissions for ACCESS_FINE_LOCATION against the current activity.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 168, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        return ElongPermissions.hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 定位权限申请
     */
    public void requestLocationPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request code 100200 passed here is the value onRequestPermissionsResult compares
        // against, so the two must change together.
        ElongPermissions.requestActivityPermissions(activity, "允许应用获取此设备的位置信息吗？", 100200, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 170, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Only request code 1700 is claimed; returning false leaves every other activity result to
        // other listeners.
        if (requestCode != 1700) {
            return false;
        }
        handleActivityResult(requestCode, resultCode, data);
        return true;
    }

    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 171, new Class[]{Integer.TYPE, String[].class, int[].class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // An empty grantResults array counts as denied, and only the first entry is read, which
        // matches the single permission requested.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            // A grant carrying another request code is not handled here and returns false, so
            // another listener can take it.
            if (requestCode != 100200) {
                return false;
            }
            onLocationGranted();
        } else if (requestCode == 100200) {
            new AppSettingsDialog.Builder(activity).setRationale("您已关闭了 定位 访问权限，为了保证功能的正确使用，请前往系统设置页面开启")
                    .setTitle("应用需要授权").setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog).setNegativeButton("取消").setPositiveButton("设置").build().show();
        }
        // For example, code 100200 granted returns true after onLocationGranted, and code 100200
        // denied shows the dialog and returns true. Any other code returns false whether it was
        // granted or not.
        return requestCode == 100200;
    }
}

/*
 * Runs a card scan requested from Flutter. scanCredential stores the caller's Result and content
 * type, checks the camera permission, and either calls startScanner or asks for the permission.
 * The permission answer comes back through onRequestPermissionsResult, which calls startScanner on
 * a grant or replies null on a denial. The scan outcome arrives in onActivityResult under request
 * code 1500, where the scanType and result extras become a map of scanType (0 for front, 1
 * otherwise) and scanResult. pendingResult, contentType and activity are shared by these
 * callbacks, and the ActivityAware methods keep activity and both listeners tied to the current
 * activity.
 */
package com.velralio.android.flutter.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

public class ScanCardPlugin implements
        FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener, PluginRegistry.RequestPermissionsResultListener {

    // 身份证正面转换FlutterValue
    private static final String idCardFrontType = "IDCardFront";

    private static final String channelName = "com.velralio.app/scan_card";

    /**
     * Sent with the camera request; onRequestPermissionsResult returns false for any other code.
     */
    private static final int PERMISSIONS_REQUEST_CAMERA = 100100;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by the private constructor that registerWith uses.
     */
    private PluginRegistry.Registrar registrar;
    /**
     * Used by the permission check and request; filled from the registrar or from the activity
     * binding, whichever path created the instance.
     */
    private Activity activity;
    private ActivityPluginBinding activityBinding;

    /**
     * Starts at 0 and keeps the last value scanCredential received, so a later call with null
     * arguments reuses it.
     */
    private int contentType = 0;
    /**
     * Reply for the scan in flight. It receives the result map on success, or null on cancel, on
     * denial, or when a newer scanCredential call replaces it.
     */
    private MethodChannel.Result pendingResult;

    public ScanCardPlugin() {
    }

    /**
     * Plugin registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 335, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        final MethodChannel channel = new MethodChannel(registrar.messenger(), channelName);
        channel.setMethodCallHandler(new ScanCardPlugin(registrar));
    }

    private ScanCardPlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
        this.activity = registrar.activity();
        // Registering both listeners here lets results reach this instance on the registrar path,
        // where no ActivityAware attach happens.
        this.registrar.addActivityResultListener(this);
        this.registrar.addRequestPermissionsResultListener(this);
    }

    private void startScanner() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 337, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Bundle args = new Bundle();
        // contentType is read at this moment, so the value stored by the latest scanCredential
        // call is the one packed.
        args.putInt("contentType", contentType);
    }

    private boolean hasCameraPermission() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 338, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Reads the activity field, so it relies on the registrar or an activity attach having set
        // it.
        return ElongPermissions.hasPermissions(activity, Manifest.permission.CAMERA);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 339, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        switch (requestCode) {
            // 1500 is the only request code handled here; any other returns false so other
            // listeners can take it.
            case 1500:
                // A non-OK result code or a missing intent leads to the null reply below.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // 拿到传进来的数据
                    String scanType = data.getStringExtra("scanType");
                    String scanInfo = data.getStringExtra("result");

                    // Example: scanType "IDCardFront" gives 0; any other string, or a missing
                    // extra, gives 1.
                    int idCardSide = !idCardFrontType.equals(scanType) ? 1 : 0;

                    // The result extra is parsed as a JSON object and nested unchanged under
                    // scanResult in the reply.
                    JSONObject result = JSON.parseObject(scanInfo);
                    JSONObject info = new JSONObject();
                    info.put("scanType", idCardSide);
                    info.put("scanResult", result);
                    if (pendingResult != null) {
                        pendingResult.success(info);
                    }
                } else if (pendingResult != null) {
                    pendingResult.success(null);
                }
                // Cleared in every 1500 case, so the next scan starts without a stale reply.
                pendingResult = null;
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 336, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is stored for scanCredential only, so the latest scan call owns the reply.
        if ("scanCredential".equals(call.method)) {
            // The earlier caller gets null before its Result is replaced, so its call does not
            // stay unanswered.
            if (pendingResult != null) {
                pendingResult.success(null);
            }
            pendingResult = result;
            if (call.arguments != null) {
                // The cast requires an Integer payload; any other type throws ClassCastException
                // before the permission check.
                contentType = (int) call.arguments;
            }
            // 检查权限
            if (hasCameraPermission()) {
                startScanner();
            } else {
                // The answer arrives later in onRequestPermissionsResult; pendingResult stays set
                // until then.
                ElongPermissions.requestActivityPermissions(activity, "允许应用拍摄照片和录制视频吗？",
                        PERMISSIONS_REQUEST_CAMERA, Manifest.permission.CAMERA);
            }
        } else {
            // Any method other than scanCredential is answered with notImplemented.
            result.notImplemented();
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 340, new Class[]{Integer.TYPE, String[].class, int[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // The request code is checked first, so results of other requests are left to others.
        if (requestCode != PERMISSIONS_REQUEST_CAMERA) {
            return false;
        }
        // Only the first entry is read, matching the single permission requested; an empty array
        // counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            // On a grant pendingResult is kept, since the reply waits for the scan result in
            // onActivityResult.
            startScanner();
        } else if (pendingResult != null) {
            pendingResult.success(null);
            pendingResult = null;
        }
        return true;
    }

    /**
     * ActivityAware
     */

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 342, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }

        activity = binding.getActivity();
        activityBinding = binding;
        // Both listeners are needed: one receives the permission answer and the other the scan
        // result.
        binding.addActivityResultListener(this);
        binding.addRequestPermissionsResultListener(this);
    }

    @Override
    public void onDetachedFromActivity() {
        // The null check lets a detach that arrives without a prior attach pass harmlessly.
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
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
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 341, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }

        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), channelName);
        // Instances set up this way get their activity only once onAttachedToActivity runs.
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

}

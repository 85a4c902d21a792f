/*
 * Bridges Flutter payment requests on the pay channel to activity results coming back from native
 * screens. onAttachedToEngine opens the channel with this object as handler, and
 * onAttachedToActivity stores the activity and registers for its results, which
 * onDetachedFromActivity undoes. onMethodCall keeps the caller's Result in pendingResult and
 * refuses new calls while one is outstanding; onActivityResult later answers it according to the
 * request code and clears it. The loading and dismiss helpers forward to whichever of the two
 * Flutter host activity types is current.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.velralio.android.flutter.FlutterMainActivity;
import com.velralio.android.flutter.TCELFlutterBoostActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class PayPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener {
    private static final String TAG = "PayPlugin";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String statusText = " ";
    private FlutterPluginBinding pluginBinding;
    private Activity activity;
    /**
     * Holds at most one outstanding Flutter reply; non-null means a call is still waiting for its
     * activity result.
     */
    private MethodChannel.Result pendingResult;
    private ActivityPluginBinding activityBinding;
    private static final String CHANNEL_NAME = "com.velralio.app/pay";

    /**
     * Does nothing when no activity is attached or when the activity is neither
     * FlutterMainActivity nor TCELFlutterBoostActivity.
     */
    private void dismissDialogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 320, new Class[0], Void.TYPE).isSupported || this.activity == null) {
            return;
        }
        Activity activity = this.activity;
        if (activity instanceof FlutterMainActivity) {
            ((FlutterMainActivity) activity).dismissAllDialog();
        } else if (activity instanceof TCELFlutterBoostActivity) {
            ((TCELFlutterBoostActivity) activity).dismissAllDialog();
        }
    }

    /**
     * Uses the same type dispatch as dismissDialogs, showing the host's loading indicator instead.
     */
    private void showLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 319, new Class[0], Void.TYPE).isSupported || this.activity == null) {
            return;
        }
        Activity activity = this.activity;
        if (activity instanceof FlutterMainActivity) {
            ((FlutterMainActivity) activity).showLoading();
        } else if (activity instanceof TCELFlutterBoostActivity) {
            ((TCELFlutterBoostActivity) activity).showLoading();
        }
    }

    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 318, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // A call that arrives before onActivityResult clears pendingResult is dropped without a
        // reply, as are calls with a null call or result.
        if (call == null || result == null || this.pendingResult != null) {
            return;
        }
        // Stored before the method name is checked, so every accepted call occupies the slot until
        // an activity result clears it.
        this.pendingResult = result;
        if ("invoicePay".equals(call.method)) {

        } else if ("hotelPay".equals(call.method)) {

        } else if ("ihotelPay".equals(call.method)) {

        } else if ("ihotelGuaranteePay".equals(call.method)) {

        }

    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 321, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Request 1200 answers with the integer 0 on RESULT_OK and 1 otherwise, while 1201 to 1203
        // answer with the strings "0" and "1", so the Dart side receives a different type
        // depending on the request code.
        switch (requestCode) {
            case 1200:
                if (resultCode == Activity.RESULT_OK) {
                    this.pendingResult.success(0);
                } else {
                    this.pendingResult.success(1);
                }
                this.pendingResult = null;
                return true;
            case 1201:
            case 1202:
            case 1203:
                if (resultCode == Activity.RESULT_OK) {
                    this.pendingResult.success("0");
                } else {
                    this.pendingResult.success("1");
                }
                this.pendingResult = null;
                return true;
            // Other request codes are not claimed, so false lets other listeners handle them, but
            // pendingResult is still cleared.
            default:
                this.pendingResult = null;
                return false;
        }
    }

    public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
        if (PatchProxy.proxy(new Object[]{activityPluginBinding}, this, changeQuickRedirect, false, 323, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // The binding is kept as well so the listener can be removed from the same binding on
        // detach.
        this.activity = activityPluginBinding.getActivity();
        this.activityBinding = activityPluginBinding;
        activityPluginBinding.addActivityResultListener(this);
    }

    /**
     * Activity and listener are left untouched across configuration changes, and the reattach
     * callback below does not register again.
     */
    public void onDetachedFromActivityForConfigChanges() {
    }

    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding activityPluginBinding) {
    }

    public void onDetachedFromActivity() {
        // The null check lets a repeated detach run without error.
        if (this.activityBinding != null) {
            this.activityBinding.removeActivityResultListener(this);
            this.activityBinding = null;
        }
        this.activity = null;
    }

    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        if (PatchProxy.proxy(new Object[]{flutterPluginBinding}, this, changeQuickRedirect, false, 322, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        this.pluginBinding = flutterPluginBinding;
        // Registering here lets Flutter calls reach onMethodCall as soon as the engine attaches,
        // even before any activity is attached, in which case the dialog helpers do nothing.
        new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL_NAME).setMethodCallHandler(this);
    }

    public void onDetachedFromEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        // Only the binding reference is dropped; the channel handler set in onAttachedToEngine is
        // not cleared here.
        this.pluginBinding = null;
    }
}

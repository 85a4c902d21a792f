/*
 * Serves "selectContact" from Flutter. It checks READ_CONTACTS, asks for it if needed, opens the
 * contact picker with request code 1300, and replies once the picked contact's name and number are
 * read. The reply travels through pendingResult: onMethodCall sets it, and onActivityResult or a
 * permission denial later answers and clears it, so only one call is pending at a time. Request
 * code 100000 belongs to the permission prompt and 1300 to the picker, and each is checked in its
 * matching listener callback. Any activity detach, including one for a config change, removes the
 * listeners and clears the activity.
 */
package com.velralio.android.flutter.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.velralio.utils.ContactUtil;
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

import java.util.HashMap;
import java.util.Map;

/**
 * Lets Flutter pick a contact on "com.velralio.app/contacts". "selectContact" is answered with a map
 * holding "name" and "phoneNumber".
 */
public class ContactsPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener, PluginRegistry.RequestPermissionsResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CHANNEL_NAME = "com.velralio.app/contacts";
    /**
     * Set only by the private constructor; pickContact falls back to registrar.activity() when no
     * activity has been attached.
     */
    private PluginRegistry.Registrar registrar;
    private Context context;
    private Activity activity;
    /**
     * Kept so the listeners are removed from the same binding they were added to.
     */
    private ActivityPluginBinding activityBinding;

    /**
     * This holds the result of the pending "selectContact" call.
     */
    private MethodChannel.Result pendingResult;

    public ContactsPlugin() {

    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 179, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        context = binding.getApplicationContext();
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }


    public static void registerWith(PluginRegistry.Registrar registrar) {
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 174, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        final MethodChannel channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(new ContactsPlugin(registrar));
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 180, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        activity = binding.getActivity();
        activityBinding = binding;
        binding.addActivityResultListener(this);
        binding.addRequestPermissionsResultListener(this);
    }


    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Delegating here means a config change removes the listeners and clears the activity. The
        // reattach then adds them back on the new binding, so they are never registered twice.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
            activityBinding.removeRequestPermissionsResultListener(this);
            activityBinding = null;
        }
        activity = null;
    }


    /**
     * On the registrar path the listeners go on the registrar, not on an activity binding.
     * onDetachedFromActivity therefore has nothing to remove, and the activity is looked up lazily
     * in pickContact.
     */
    private ContactsPlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;

        this.registrar.addActivityResultListener(this);
        this.registrar.addRequestPermissionsResultListener(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 175, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result is stored only for "selectContact"; an earlier pending call is answered
        // before it is replaced.
        if ("selectContact".equals(call.method)) {
            if (pendingResult != null) {
                pendingResult.error("cancelled", "Replaced by a newer selectContact call", null);
            }
            pendingResult = result;
            pickContact(call, result);
        } else {
            // Any other method gets notImplemented, so the Dart future completes with an error
            // instead of waiting.
            result.notImplemented();
        }
    }

    private void pickContact(MethodCall call, final MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 176, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }

        // The picker and the permission prompt both need an activity, which is set in
        // onAttachedToActivity or taken from the registrar.
        if (activity == null && registrar != null) {
            activity = registrar.activity();
        }
        // Without an activity, pendingResult is cleared before the error reply, so a later
        // activity result cannot answer this call a second time.
        if (activity == null) {
            pendingResult = null;
            result.error("no_activity", "selectContact needs a foreground activity", null);
            return;
        }

        // With permission, the picker starts at once. Without it, the prompt uses request code
        // 100000, and onRequestPermissionsResult starts the picker when the permission is granted.
        if (ElongPermissions.hasPermissions(activity, Manifest.permission.READ_CONTACTS)) {
            com.velralio.utils.ContactUtil.startContactPicker(activity, 1300);
        } else {
            ElongPermissions.requestActivityPermissions(activity, "允许应用访问您设备上联系人吗？", 100000, Manifest.permission.READ_CONTACTS);
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 177, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Activity results with any code other than 1300 are left for other listeners.
        if (requestCode != 1300) {
            return false;
        }
        // If either the activity or the pending result is gone, the picker result is still claimed
        // with true, but no call is answered.
        if (activity != null && pendingResult != null) {
            com.velralio.utils.ContactUtil.pickContact(activity, intent, new com.velralio.utils.ContactUtil.OnPhoneNumGetListener() {
                public void getPhoneNumAndContactName(String contactPhoneNum, String contactName) {
                    if (PatchProxy.proxy(new Object[]{contactPhoneNum, contactName}, this, changeQuickRedirect, false, 181, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The reply is a two-entry map with the contact's name under "name" and the
                    // number under "phoneNumber". Clearing pendingResult afterwards stops a later
                    // picker result from replying to the same call twice.
                    Map<String, String> map = new HashMap<>();
                    map.put("name", contactName);
                    map.put("phoneNumber", contactPhoneNum);
                    pendingResult.success(map);
                    pendingResult = null;
                }
            });
        }
        return true;
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 178, new Class[]{Integer.TYPE, String[].class, int[].class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // Only code 100000 is handled here; every other code returns false before the denial
        // branch below is reached.
        switch (requestCode) {
            case 100000:
                if (granted) {
                    com.velralio.utils.ContactUtil.startContactPicker(activity, 1300);
                }
                break;

            default:
                return false;
        }
        // A denial first fails the pending call with "permission_denied" so Flutter is not left
        // waiting, and then offers the settings dialog.
        if (!granted && requestCode == 100000) {
            if (pendingResult != null) {
                pendingResult.error("permission_denied", "READ_CONTACTS permission was denied", null);
                pendingResult = null;
            }
            new AppSettingsDialog.Builder(activity).setRationale("您已关闭了 通讯录 访问权限，为了保证功能的正确使用，请前往系统设置页面开启")
                    .setTitle("应用需要授权").setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog).setNegativeButton("取消").setPositiveButton("设置").build().show();
        }
        // Both a grant and a denial of code 100000 are claimed by returning true.
        return true;
    }


}

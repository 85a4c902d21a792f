/*
 * Lets Flutter open the phone dialer with a number or put trimmed text on the clipboard, and
 * offers a static check for a connected headset. onMethodCall dispatches on the method name and
 * runs dialPhone or copyText with the call's arguments. It replies with success(null) whether or
 * not anything was done, since both helpers silently skip a missing activity or a non-String
 * argument. The activity field follows the ActivityAware callbacks: it is set on attach and
 * reattach and cleared on both detach callbacks.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;

import androidx.annotation.NonNull;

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
 * Serves "call" and "copy" on "com.velralio.app/device". Both need an Activity, and activity is
 * assigned only in onAttachedToActivity. An instance made through registerWith keeps it null, so
 * both calls do nothing there.
 */
public class DevicePlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so every instance shares one channel, and the latest registerWith or
     * onAttachedToEngine call overwrites it.
     */
    private static MethodChannel channel;
    private static final String CHANNEL_NAME = "com.velralio.app/device";
    /**
     * Null until onAttachedToActivity, and null again after either detach callback; dialPhone and
     * copyText check it before use.
     */
    private Activity activity;
    private PluginRegistry.Registrar registrar;
    private Context context;

    /**
     * Checks Bluetooth first, then wired. 2 is BluetoothProfile.STATE_CONNECTED for the headset
     * profile, and a device with no Bluetooth adapter goes straight to
     * AudioManager.isWiredHeadsetOn().
     */
    public static boolean isHeadsetConnected(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 197, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            boolean isHeadSetObject = mBluetoothAdapter != null
                    && 2 == mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            if (isHeadSetObject) {
                return true;
            }
            AudioManager localAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            return localAudioManager.isWiredHeadsetOn();
        }
    }

    private DevicePlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
    }

    public DevicePlugin() {
    }

    /**
     * Copies the String argument with surrounding whitespace trimmed, e.g. "  AB12  " becomes
     * "AB12", using the clipboard service of the activity's application context.
     */
    private void copyText(MethodCall call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 196, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }
        Object object = call.arguments;
        if (activity != null && object instanceof String) {
            final String param = (String) object;
            // From API level 11 up, the text goes through setText on
            // android.text.ClipboardManager; below 11 it goes through setPrimaryClip with a
            // plain-text ClipData whose label is null.
            if (Build.VERSION.SDK_INT >= 11) {
                ClipboardManager cmb = (ClipboardManager) activity.getApplicationContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(param.trim());
            } else {
                android.content.ClipboardManager cmb = (android.content.ClipboardManager) activity.getApplicationContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, param.trim()));
            }
        }
    }

    /**
     * Opens the dialer prefilled with the argument rather than placing the call: "12345" becomes
     * the URI tel:12345, sent with ACTION_DIAL.
     */
    private void dialPhone(MethodCall call) {
        Object object;
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 195, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }
        object = call.arguments;
        if (activity != null && object instanceof String) {
            String param = (String) object;
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + param));
            activity.startActivity(intent);
        }

    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 193, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        // Overwrites the shared static channel on every run.
        channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(new DevicePlugin(registrar));
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 198, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    /**
     * Handled methods reply with success; any other method replies notImplemented.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 194, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // Switching on a String throws NullPointerException if call.method is null.
        String method = call.method;
        switch (method) {
            case "call":
                dialPhone(call);
                // success(null) is sent even when dialPhone or copyText skipped the work for lack
                // of an activity or a String argument, so the Dart side cannot tell these outcomes
                // apart.
                result.success(null);
                break;
            case "copy":
                copyText(call);
                result.success(null);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 199, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Cleared across configuration changes and restored in
        // onReattachedToActivityForConfigChanges, so call and copy arriving in between do nothing.
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }
}

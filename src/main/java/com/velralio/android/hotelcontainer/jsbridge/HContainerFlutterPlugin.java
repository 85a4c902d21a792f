/*
 * Connects a Flutter method channel to native hotel handlers and routes activity results back to
 * them. Attaching to an engine creates the channel on the static field and makes this plugin its
 * handler. Each incoming call is passed to a new HContainerNativeCallFlutter built from the
 * current channel, engine binding, activity and the shared handler stack, and the call is answered
 * as not implemented when that object declines it. Attaching to an activity registers this plugin
 * for activity results. Each result goes to the top handler on the stack only when that handler's
 * request code matches.
 */
package com.velralio.android.hotelcontainer.jsbridge;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.velralio.android.hotelcontainer.jsbridge.flutter.HContainerNativeCallFlutter;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Stack;

/**
 * {@link HContainerFlutterPlugin}
 * jsBridge plugin for flutter
 */
public class HContainerFlutterPlugin implements MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener, ActivityAware, FlutterPlugin {
    private static final String CHANNEL_NAME = "com.velralio.app/hotelcontainer";
    /**
     * Static, so every instance shares it, and each engine attach replaces it with a channel on
     * the newest messenger.
     */
    private static MethodChannel channel;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private ActivityPluginBinding activityBinding;
    private FlutterPluginBinding flutterPluginBinding;
    /**
     * Private and only handed to HContainerNativeCallFlutter, so anything on the stack gets there
     * through that object; this class only peeks and pops.
     */
    private final Stack<HotelMethodCallHandler> handlerStack = new Stack<>();
    public HContainerNativeCallFlutter nativeCallFlutter;


    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2090, new Class[]{int.class, int.class, Intent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only the top handler is checked, so a result whose request code does not match it is
        // ignored and the stack is left unchanged. Returning false leaves the result unclaimed for
        // other listeners.
        if (handlerStack != null && handlerStack.size() > 0 && handlerStack.peek().matchesRequestCode(requestCode)) {
            HotelMethodCallHandler handler = handlerStack.pop();
            if (null != handler) {
                handler.onActivityResult(requestCode, resultCode, data);
            }
        }
        return false;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 2092, new Class[]{ActivityPluginBinding.class}, void.class).isSupported) {
            return;
        }
        // Without this registration onActivityResult is never called for this plugin.
        binding.addActivityResultListener(this);
        activityBinding = binding;
        this.activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        // Runs the full attach again, so activity and activityBinding now point at the recreated
        // activity.
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        // Removes the listener added on attach; activity becomes null, so later method calls build
        // their handler object with a null activity.
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
            activityBinding = null;
        }
        activity = null;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 2091, new Class[]{FlutterPluginBinding.class}, void.class).isSupported) {
            return;
        }
        flutterPluginBinding = binding;
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{methodCall, result}, this, changeQuickRedirect, false, 2089, new Class[]{MethodCall.class, MethodChannel.Result.class}, void.class).isSupported) {
            return;
        }
        // The handler object is rebuilt on every call from the current fields, so it sees whatever
        // activity is attached at that moment, possibly null. A true return means it has taken
        // over answering result.
        if (new HContainerNativeCallFlutter(channel, flutterPluginBinding, activity, handlerStack).handleMethodCall(methodCall, new HotelMethodResult(result))) {
            return;
        }
        result.notImplemented();


    }
}

/*
 * A second Flutter plugin on its own channel, used for calls from native code into Flutter.
 * Attaching to an engine stores the channel both in the static field and in this instance.
 * invokeFlutterMethod sends "native-invoke-flutter" over the static channel and hands a successful
 * String reply to the caller's invoker. Detaching from the engine clears the static channel only
 * while it still belongs to the detaching engine. openFlutterPage builds a bundle with the page
 * data and the guest check route and navigates there through URLBridge. Activity attach and result
 * handling pops the top handler on the stack when its request code matches.
 */
package com.velralio.android.hotelcontainer.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.jsbridge.entity.HotelContainerJsBridgeEntity;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.dp.android.elong.RouteConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.urlroute.URLBridge;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Stack;

/**
 * {@link HotelNativeCallFlutterPlugin }
 */
public class HotelNativeCallFlutterPlugin implements MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener, ActivityAware, FlutterPlugin {
    private static final String CHANNEL_NAME = "com.velralio.app/hotel_native_call_flutter";
    /**
     * Public and static so invokeFlutterMethod can use it without an instance. Only
     * onAttachedToEngine sets it, each later attach replaces it, and onDetachedFromEngine clears
     * it while it is still the detaching engine's.
     */
    public static MethodChannel channel;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private ActivityPluginBinding activityBinding;
    private FlutterPluginBinding flutterPluginBinding;
    /**
     * This instance's own channel, kept so detach can tell whether the static channel still
     * belongs to it.
     */
    private MethodChannel engineChannel;
    private final Stack<HotelMethodCallHandler> handlerStack = new Stack<>();


    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2104, new Class[]{int.class, int.class, Intent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only the top handler is checked; a mismatch leaves the stack unchanged, and returning
        // false leaves the result unclaimed.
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
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 2103, new Class[]{ActivityPluginBinding.class}, void.class).isSupported) {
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
        // Runs the full attach again with the recreated activity's binding.
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        if (activityBinding != null) {
            // Removes the listener added on attach so the detached activity's results no longer
            // reach this plugin.
            activityBinding.removeActivityResultListener(this);
            activityBinding = null;
        }
        activity = null;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 2102, new Class[]{FlutterPluginBinding.class}, void.class).isSupported) {
            return;
        }
        flutterPluginBinding = binding;
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
        engineChannel = channel;
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        if (engineChannel != null) {
            // Stops this channel from delivering further calls to this instance.
            engineChannel.setMethodCallHandler(null);
            // If engine A attaches, then engine B, the static field holds B's channel, so A
            // detaching leaves it alone and invokeFlutterMethod keeps working through B.
            if (channel == engineChannel) {
                channel = null;
            }
            engineChannel = null;
        }
        flutterPluginBinding = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {

    }

    /**
     * 打开flutter页面
     */
    public static void openFlutterPage(Context context, HotelContainerJsBridgeEntity jsBridgeEntry, HContainerJsBridgeCenter.CallBackInvoker callBackInvoker) {
        if (PatchProxy.proxy(new Object[]{context, jsBridgeEntry, callBackInvoker}, null, changeQuickRedirect, true, 2101, new Class[]{Context.class, HotelContainerJsBridgeEntity.class, HContainerJsBridgeCenter.CallBackInvoker.class}, void.class).isSupported) {
            return;
        }
        JSONObject arguments = jsBridgeEntry.arguments;
        // Without arguments no page is opened.
        if (arguments != null) {
            String json = arguments.getString("datajson");
            Bundle bundle = new Bundle();
            // The datajson string is passed through unchanged, without the fromH5 and callBackKey
            // fields that the guest check path in HContainerJsBridgeCenter adds.
            bundle.putString("datajson", json);
            // 酒店预定页面路由
            bundle.putString("route", RouteConfig.FlutterguestCheck.getRoutePath());
            URLBridge.createInnerRouter("flutter", "page").withBundle(bundle).navigate(context);
        }
    }

    /**
     * Native 调用 flutter
     */
    public static void invokeFlutterMethod(String methodName, final HContainerJsBridgeCenter.CallBackInvoker callBackInvoker) {
        if (PatchProxy.proxy(new Object[]{methodName, callBackInvoker}, null, changeQuickRedirect, true, 2100, new Class[]{String.class, HContainerJsBridgeCenter.CallBackInvoker.class}, void.class).isSupported) {
            return;
        }
        // While no engine is attached, the channel is null, so the call is dropped and
        // callBackInvoker is never called.
        if (channel != null) {
            // The Flutter method name is fixed; methodName travels as the call's argument.
            channel.invokeMethod("native-invoke-flutter", methodName, new MethodChannel.Result() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void success(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2105, new Class[]{Object.class}, void.class).isSupported) {
                        return;
                    }
                    // The reply must be a String or null, as the cast throws otherwise, and
                    // callBackInvoker must be non-null by the time a success arrives.
                    callBackInvoker.invokeCall((String) result);
                }

                // An error or not-implemented reply leaves the invoker uncalled.
                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {

                }

                @Override
                public void notImplemented() {

                }
            });
        }
    }

}

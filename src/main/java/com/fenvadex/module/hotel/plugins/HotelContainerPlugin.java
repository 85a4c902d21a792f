/*
 * Opens a Flutter method channel for the hotel container and offers each incoming call to a chain
 * of container handlers in order, stopping at the first one that reports it handled the call.
 * Every handler is created per call from the static channel, the engine binding, the current
 * activity and the base class's entity stack. Attaching to an activity registers this plugin for
 * activity results, which go to the top entry of that stack only when its request code matches.
 */
package com.fenvadex.module.hotel.plugins;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.velralio.android.hotelcontainer.flutterweb.flutterwebview.HotelFlutterBasePlugin;
import com.velralio.android.hotelcontainer.jsbridge.channel.HotelABTestMethodCall;
import com.velralio.android.hotelcontainer.jsbridge.channel.HotelCommonCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.channel.HotelRouterMethodCall;
import com.velralio.android.hotelcontainer.jsbridge.channel.HotelStoreMethodCall2;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.velralio.android.hotelcontainer.share.HotelShareMethodCallHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.plugins.handler.HotelBehaviorTrackCallHandler;
import com.fenvadex.module.hotel.plugins.handler.HotelNetWorkCallHandler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class HotelContainerPlugin extends HotelFlutterBasePlugin implements MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener, ActivityAware, FlutterPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so attaching another instance replaces the channel passed to every handler built
     * afterwards.
     */
    public static MethodChannel channel;  //表示当前通道类实例
    private FlutterPlugin.FlutterPluginBinding pluginBinding;
    private Activity activity;
    private ActivityPluginBinding activityBinding;
    /**
     * The Dart side has to use this exact name for its calls to reach this plugin.
     */
    private static final String CHANNEL_NAME = "com.velralio.app/hotelContainer";

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Integer.TYPE is the same class object as int.class, so the proxy matches this int-based
        // signature.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 14386, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Boolean.TYPE);
        if(proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // This also guards against a null stack as well as an empty one; a non-matching top entry
        // stays on the stack and false lets other listeners see the result.
        if (getEntityStack() != null && getEntityStack().size() > 0) {
            HotelMethodCallHandler top = getEntityStack().peek();
            if (top.matchesRequestCode(requestCode)) {
                HotelMethodCallHandler handler = getEntityStack().pop();
                if (handler != null) {
                    handler.onActivityResult(requestCode, resultCode, data);
                }

            }
        }
        return false;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        if(PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 14384, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        binding.addActivityResultListener(this);
        activityBinding = binding;
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
            activityBinding = null;
        }
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        if(PatchProxy.proxy(new Object[]{flutterPluginBinding}, this, changeQuickRedirect, false, 14383, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        this.pluginBinding = flutterPluginBinding;
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if(PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 14382, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // Handlers are tried in this fixed order, so a method name claimed by two handlers goes to
        // the earlier one, such as the A/B test handler before the share handler.
        boolean isHandled = new HotelABTestMethodCall(channel, pluginBinding, activity, getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
        if(isHandled) return;
        isHandled = new HotelShareMethodCallHandler(channel, pluginBinding, activity, getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
        if(isHandled) return;
        isHandled = new HotelNetWorkCallHandler(channel, pluginBinding, activity, getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
        if(isHandled) return;
        isHandled = new HotelCommonCallHandler(channel, pluginBinding, activity, getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
        if(isHandled) return;
        isHandled = new HotelBehaviorTrackCallHandler(channel, pluginBinding, activity, getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
        if(isHandled) return;
        isHandled = new HotelRouterMethodCall(channel, pluginBinding, activity, getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
        if(isHandled) return;
        // Its return value is not checked and no notImplemented fallback follows, so any reply to
        // an unclaimed call depends on this last handler.
        new HotelStoreMethodCall2(channel, pluginBinding, activity, getEntityStack()).handleMethodCall(call, new HotelMethodResult(result));
    }


    @Override
    public void setActivity(@NonNull Activity activity) {
        // A patch that handles this call skips both the base-class update and the local copy.
        if(PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14385, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setActivity(activity);
        this.activity = activity;
    }

}

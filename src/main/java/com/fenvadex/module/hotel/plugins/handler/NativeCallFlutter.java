/*
 * Handles "methodNameJS" by creating a MethodChannel named "toFlutterChannelName" on the plugin
 * binding's engine messenger. sendToFlutter later invokes "fluMethod" on that channel with a fixed
 * message. The channel exists only after that call has been handled.
 */
package com.fenvadex.module.hotel.plugins.handler;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Stack;

public class NativeCallFlutter extends HotelMethodCallHandler {
    public Activity hostActivity;
    public HotelMethodResult pendingResult;
    public FlutterPlugin.FlutterPluginBinding pluginBinding;
    private MethodChannel toFlutterChannel;
    public static ChangeQuickRedirect changeQuickRedirect;

    public NativeCallFlutter(MethodChannel mChannel, FlutterPlugin.FlutterPluginBinding mRegistrar, Activity activity, Stack<HotelMethodCallHandler> entityStack) {
        super(mChannel, mRegistrar, activity, entityStack);
        hostActivity = activity;
        pluginBinding = mRegistrar;
    }

    private void initChannel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each methodNameJS call builds a new channel object with the same name and replaces the
        // previous one.
        toFlutterChannel = new MethodChannel(pluginBinding.getFlutterEngine().getDartExecutor().getBinaryMessenger(), "toFlutterChannelName");
    }

    @Override
    public boolean handleMethodCall(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 14463, new Class[]{MethodCall.class, HotelMethodResult.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        pendingResult = result;
        // A handled call is acknowledged only by returning true; the result is not answered.
        switch (call.method) {
            case "methodNameJS":
                initChannel();
                return true;
            default:
                return false;
        }
    }

    public void sendToFlutter() { // 发送到Flutter回去
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This guards against calls made before methodNameJS has created the channel; in that case
        // nothing is sent.
        if (toFlutterChannel != null) {
            // The method name and message are fixed. The success, error and notImplemented replies
            // are all ignored.
            toFlutterChannel.invokeMethod("fluMethod", "我是原生Android，我将参数传递给Flutter里面的一个方法", new MethodChannel.Result() {
                @Override
                public void success(Object result) { }
                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) { }
                @Override
                public void notImplemented() { }
            });
        }
    }
}

/*
 * Answers the Flutter call "methodNameJS" by keeping the result object and opening a second
 * MethodChannel of the same name on the engine's binary messenger. invokeFlutterMethod then sends
 * a fixed string to the Dart method "fluMethod" on that channel and hands the reply, as text, to a
 * CallBackInvoker. The order matters: invokeFlutterMethod does nothing until handleMethodCall has
 * accepted a "methodNameJS" call, because only that call sets callChannel.
 */
package com.velralio.android.hotelcontainer.jsbridge.flutter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Stack;

/**
 * 酒店容器与flutter交互对象
 */
public class HContainerNativeCallFlutter extends HotelMethodCallHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until handleMethodCall accepts "methodNameJS". Each such call replaces it with a newly
     * built channel.
     */
    private MethodChannel callChannel;
    /**
     * Overwritten on every handleMethodCall, including calls whose name does not match.
     */
    public HotelMethodResult result;
    public Activity hostActivity;

    public HContainerNativeCallFlutter(final MethodChannel methodChannel, FlutterPlugin.FlutterPluginBinding registrar, Activity activity, Stack<HotelMethodCallHandler> entityStack) {
        super(methodChannel, registrar, activity, entityStack);
        // The base constructor also stores this activity in activity, so both fields point to the
        // same object.
        this.hostActivity = activity;
    }

    private void createChannel(String channelName) {
        if (PatchProxy.isSupport(new Object[]{channelName}, this, changeQuickRedirect, false, 2161, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{channelName}, this, changeQuickRedirect, false, 2161, new Class[]{String.class}, Void.TYPE);
        } else {

            // registrar is the plugin binding saved by the base class. The channel is bound to
            // that binding's engine messenger under the given name.
            this.callChannel = new MethodChannel(this.registrar.getFlutterEngine().getDartExecutor().getBinaryMessenger(), channelName);
        }
    }


    @Override
    public boolean handleMethodCall(@NonNull MethodCall methodCall, @NonNull HotelMethodResult hotelMethodResult) {
        if (PatchProxy.isSupport(new Object[]{methodCall, hotelMethodResult}, this, changeQuickRedirect, false, 2160, new Class[]{MethodCall.class, HotelMethodResult.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{methodCall, hotelMethodResult}, this, changeQuickRedirect, false, 2160, new Class[]{MethodCall.class, HotelMethodResult.class}, Boolean.TYPE)).booleanValue();
        }
        // The result is stored before the name check, so a call that is rejected still replaces
        // the previous one.
        this.result = hotelMethodResult;
        String method = methodCall.method;
        method.hashCode();

        // Any other name returns false, which tells the caller this handler did not take the call.
        // No reply is sent through the result in either branch.
        if (!method.equals("methodNameJS")) {
            return false;
        }
        createChannel("methodNameJS");
        return true;
    }

    public void invokeFlutterMethod(final HContainerJsBridgeCenter.CallBackInvoker entity) {

        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, 2159, new Class[]{HContainerJsBridgeCenter.CallBackInvoker.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{entity}, this, changeQuickRedirect, false, 2159, new Class[]{HContainerJsBridgeCenter.CallBackInvoker.class}, Void.TYPE);
        } else {
            MethodChannel methodChannel = this.callChannel;
            // With no channel yet, the request is dropped and entity is never invoked.
            if (methodChannel != null) {

                // The payload is a fixed string and does not depend on entity.
                methodChannel.invokeMethod("fluMethod", "我是原生Android，我将参数传递给Flutter里面的一个方法", new MethodChannel.Result() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void success(Object value) {
                        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2162, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{value}, this, changeQuickRedirect, false, 2162, new Class[]{Object.class}, Void.TYPE);
                            return;
                        }
                        // String.valueOf turns the Dart reply into text, so a null reply reaches
                        // entity as "null".
                        if (entity != null) {
                            entity.invokeCall(String.valueOf(value));
                        }
                    }

                    // error and notImplemented do nothing, so on those outcomes entity is never
                    // called.
                    @Override // io.flutter.plugin.common.MethodChannel.Result
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                    }

                    @Override // io.flutter.plugin.common.MethodChannel.Result
                    public void notImplemented() {
                    }
                });
            }
        }

    }

}

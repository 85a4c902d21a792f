/*
 * Links Flutter pages to the hosting Android activity over the external_jump channel in both
 * directions. Inbound, onMethodCall answers getParams with the FlutterMainActivity's parameters
 * and handles back by finishing the activity. Outbound, fetchCallbackParam asks the Dart side for
 * getCallbackParam of the current FlutterBoost container and hands the reply, or null, to an
 * IBaseMethodChannelResult. registerWith must run before getInstance, which throws until the
 * single static instance exists.
 */
package com.velralio.android.flutter.plugins;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velralio.android.flutter.FlutterMainActivity;
import com.velralio.android.flutter.base.BasePlugin;
import com.velralio.android.flutter.base.IBaseMethodChannelResult;
import com.idlefish.flutterboost.FlutterBoost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;

public class ExternalJumpPlugin extends BasePlugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CHANNEL_NAME = "com.velralio.app/external_jump";
    private MethodChannel channel;
    private PluginRegistry.Registrar registrar;
    /**
     * Set only by registerWith and read by getInstance; each registerWith replaces it together
     * with its channel.
     */
    private static ExternalJumpPlugin instance;

    /**
     * The channel's handler is set here, so constructing the instance is enough to start receiving
     * calls.
     */
    private ExternalJumpPlugin(PluginRegistry.Registrar registrar) {
        channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
        this.registrar = registrar;
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 201, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        instance = new ExternalJumpPlugin(registrar);
    }

    /**
     * Throws instead of returning null, so callers must run after registerWith.
     */
    public static ExternalJumpPlugin getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 200, new Class[0], ExternalJumpPlugin.class);
        if (proxyResult.isSupported) {
            return (ExternalJumpPlugin) proxyResult.result;
        } else if (instance != null) {
            return instance;
        } else {
            throw new RuntimeException("ExternalJumpPlugin not register yet");
        }
    }

    public void fetchCallbackParam(final IBaseMethodChannelResult callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 202, new Class[]{IBaseMethodChannelResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The unique id from FlutterBoost.l().k() goes out as the only argument of
        // getCallbackParam.
        String uniqueId = FlutterBoost.l().k().getUniqueId();
        channel.invokeMethod("getCallbackParam", uniqueId, new MethodChannel.Result() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void success(@Nullable Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 204, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null reply, or any value that is not a HashMap, reaches the callback as null.
                HashMap callbackParam = null;
                if (result != null && result instanceof HashMap) {
                    callbackParam = (HashMap) result;
                }
                callback.getCallBackParam(callbackParam);
            }

            @Override
            public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
                if (PatchProxy.proxy(new Object[]{errorCode, errorMessage, errorDetails}, this, changeQuickRedirect, false, 205, new Class[]{String.class, String.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors and notImplemented also end in getCallBackParam(null), so the callback
                // hears back once however the Dart side answers.
                callback.getCallBackParam(null);
            }

            @Override
            public void notImplemented() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 206, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                callback.getCallBackParam(null);
            }
        });
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 203, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty method name or a null registrar leaves the call with no reply at all.
        if (!TextUtils.isEmpty(call.method) && registrar != null) {
            if ("getParams".equals(call.method)) {
                // getParams answers null unless the registrar's current activity is a
                // FlutterMainActivity.
                if (registrar.activity() instanceof FlutterMainActivity) {
                    result.success(((FlutterMainActivity) registrar.activity()).getFlutterParams());
                } else {
                    result.success(null);
                }
            } else if ("back".equals(call.method) && registrar.activity() != null) {
                registrar.activity().finish();
                result.success(null);
            } else {
                result.notImplemented();
            }
        }
    }
}

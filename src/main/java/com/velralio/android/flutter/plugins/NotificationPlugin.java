/*
 * Keeps one process-wide plugin that relays named notifications between native code and Flutter
 * over the notification_center method channel. register must run before getInstance, which throws
 * until then, and each register call replaces the stored instance with a new one bound to a fresh
 * channel. Native callers use postNotification or postNotificationWithCallback, which send a
 * "post" call carrying the name and, when a numeric callback id is given, a value map. Incoming
 * calls arrive in onMethodCall, where only a "post" of the recharge notification has an effect.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.text.TextUtils;

import com.velralio.android.flutter.base.BasePlugin;
import com.velralio.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知中心
 *
 */
public class NotificationPlugin extends BasePlugin {
    private final static String CHANNEL_NAME = "com.velralio.app/notification_center";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by register and read by getInstance, so it holds whichever instance was registered
     * last.
     */
    private static NotificationPlugin instance;
    private PluginRegistry.Registrar registrar;
    private MethodChannel channel;
    private static final String TAG = "NotificationPlugin";
    public static final String FLUTTER_CALLBACK = "FlutterCallback";

    public static final String LOGIN_SUCC_OBJECT_KEY = "TCTLogin_SuccObjectKey";
    public static final String LOGOUT_SUCC_OBJECT_KEY = "TCTLogout_SuccObjectKey";
    /**
     * 绑定微信成功弹窗
     */
    public static final String BIND_WECHAT_SUCCESS_ALERT = "notification_bind_wechat_success_alert";

    /**
     * Creating the plugin binds it at once as the handler for CHANNEL_NAME, so Flutter calls may
     * reach onMethodCall from here on.
     */
    private NotificationPlugin(PluginRegistry.Registrar registrar) {
        channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
        this.registrar = registrar;
    }

    public static void register(PluginRegistry.Registrar registrar) {
        // When the patch redirect reports the call as handled, register returns without creating
        // or replacing the instance.
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 293, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        instance = new NotificationPlugin(registrar);
    }

    public static NotificationPlugin getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 292, new Class[0], NotificationPlugin.class);
        if (proxy.isSupported) {
            return (NotificationPlugin) proxy.result;
        }
        // Calling getInstance before register fails here instead of returning null.
        if (instance == null) {
            throw new RuntimeException("NotificationPlugin not register yet");
        }
        return instance;
    }

    public void postNotification(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 294, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        postNotificationWithCallback(name, null, null);
    }

    public void postNotificationWithCallback(String name, String callbackId, HashMap params) {
        // Null or empty names are dropped, so nothing is sent to Flutter for them.
        if (PatchProxy.proxy(new Object[]{name, callbackId, params}, this, changeQuickRedirect, false, 295, new Class[]{String.class, String.class, HashMap.class}, Void.TYPE).isSupported || TextUtils.isEmpty(name)) {
            return;
        }

        // 安全使用长度转换
        long id = -1;
        // Parsing is tried only when m(callbackId) is false; a non-numeric or out-of-range id such
        // as "abc" or "99999999999999999999" leaves id at -1.
        if (!StringUtils.m(callbackId)) {
            try {
                id = Long.valueOf(callbackId);
            } catch (NumberFormatException ignore) {
                //溢出则不用再处理 id = -1
            }
        }

        Map<String, Object> arguments = new HashMap<>();
        arguments.put("name", name);

        Map<String, Object> value = new HashMap<>();
        if (params != null) {
            value.put("callbackParams", params);
        }
        // callbackId goes into the map even when it is -1, but the map itself is only attached
        // below.
        value.put("callbackId", id);

        // Example: callbackId "42" with params {k: v} sends {name, value: {callbackId: 42,
        // callbackParams: {k: v}}}; with id -1, including an explicit "-1", the params are dropped
        // as well.
        if (id != -1) {
            arguments.put("value", value);
        }
        channel.invokeMethod("post", arguments);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 296, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("register".equals(call.method)) {
            // Flutter通知原生注册了消息通知
        } else if ("post".equals(call.method)) {
            // Flutter通知原生发送消息
            if ("NOTI_CASHACCOUNT_RECHARGE".equals((String) call.arguments)) {
                if (registrar != null && registrar.activity() != null) {
                    registrar.activity().setResult(Activity.RESULT_OK);
                }
            }
        }
    }
}

/*
 * Adapts OPPO's HeytapPushManager to the Strategy interface. initPush initializes the SDK and, on
 * supported devices, registers with the app key and secret read as metadata. It hands in a
 * callback that broadcasts the register id and logs every other SDK event. openPush and closePush
 * broadcast their new status straight away. Broadcasts are tagged "channel_oppo" and go through
 * PushUtil.sendPushBroadcast, and on unsupported devices each entry point only logs and sends
 * nothing.
 */
package com.velralio.push.channel.oppo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velralio.push.core.PushInitException;
import com.velralio.push.core.TEPushManager;
import com.velralio.push.interfaces.Strategy;
import com.velralio.push.utils.PushUtil;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * desc : OPPO推送适配器
 */

public class OppoFactory implements Strategy {

    private static final String TAG = "OppoFactory";

    /**
     * Shared by the outer methods of this class; the anonymous callback declares its own field of
     * the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void closePush(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6787, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unsupported devices get a log line and no broadcast, so listeners never see
        // push_unregister there.
        if (!HeytapPushManager.isSupportPush(context)) {
            Log.e(TAG, "----------cur mobile is not support oppo push!");
            return;
        }
        HeytapPushManager.R();
        Intent intent = new Intent();
        intent.putExtra("message_status", "push_unregister");
        // The unregister broadcast is sent directly after the call above, with no confirmation
        // from the SDK.
        PushUtil.sendPushBroadcast(context, intent, "channel_oppo");
    }

    @Override
    public void initPush(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6785, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // init runs before the support check, so it happens even on devices that then turn out to
        // be unsupported.
        HeytapPushManager.init(context, true);
        if (HeytapPushManager.isSupportPush(context)) {
            // Both values come from PushUtil.getMetaData under these keys and are passed on
            // without any null or empty check.
            String app_key = PushUtil.getMetaData(context, "OPPO_APP_KEY");
            String app_secret = PushUtil.getMetaData(context, "OPPO_APP_SECRET");
            // Registration uses the application context, while the callback keeps the caller's
            // context for its broadcast; the register id arrives only through onRegister below.
            HeytapPushManager.register(context.getApplicationContext(), app_key, app_secret, new ICallBackResultService() {
                // The anonymous callback carries its own changeQuickRedirect, so each of its
                // methods is guarded separately from the outer class.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRegister(int code, String registerId, String packageName, String miniPackageName) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), registerId, packageName, miniPackageName}, this, changeQuickRedirect, false, 6790, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only code 0 broadcasts; a failed registration is just logged, so listeners
                    // hear nothing. registerId holds the id on success and the message on
                    // failure.
                    if (code == 0) {
                        logMessage("注册成功 registerId:" + registerId);
                        Intent intent = new Intent();
                        intent.putExtra("message_status", "push_register");
                        // Even with code 0, an empty registerId is reported as error 10000 rather
                        // than as a token.
                        if (!TextUtils.isEmpty(registerId)) {
                            intent.putExtra("PUSH_TOKEN", registerId);
                        } else {
                            intent.putExtra("push_err_code", "10000");
                            intent.putExtra("push_err_desc", "push token is empty");
                        }
                        PushUtil.sendPushBroadcast(context, intent, "channel_oppo");
                    } else {
                        logMessage("注册失败 code=" + code + ",msg=" + registerId);
                    }
                }

                @Override
                public void onUnRegister(int code, String packageName, String miniPackageName) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), packageName, miniPackageName}, this, changeQuickRedirect, false, 6789, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Unregistration results are only logged; closePush has already broadcast
                    // push_unregister on its own.
                    if (code == 0) {
                        logMessage("注销成功 code=" + code);
                    } else {
                        logMessage("注销失败 code=" + code);
                    }
                }

                @Override
                public void onSetPushTime(int code, String result) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), result}, this, changeQuickRedirect, false, 6791, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    logMessage("onSetPushTime code = " + code + ",result = " + result);
                }

                @Override
                public void onGetPushStatus(int code, int status) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), new Integer(status)}, this, changeQuickRedirect, false, 6792, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only code 0 together with status 0 counts as normal; any other pair is
                    // logged as an error.
                    if (code == 0 && status == 0) {
                        logMessage("Push状态正常 code=" + code + ",status=" + status);
                    } else {
                        logMessage("Push状态错误 code=" + code + ",status=" + status);
                    }
                }

                @Override
                public void onGetNotificationStatus(int code, int status) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), new Integer(status)}, this, changeQuickRedirect, false, 6793, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The same both-zero rule as onGetPushStatus, applied here to the notification
                    // status.
                    if (code == 0 && status == 0) {
                        logMessage("通知状态正常 code=" + code + ",status=" + status);
                    } else {
                        logMessage("通知状态错误 code=" + code + ",status=" + status);
                    }
                }

                @Override
                public void onError(int code, String message, String packageName, String miniPackageName) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), message, packageName, miniPackageName}, this, changeQuickRedirect, false, 6794, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // SDK errors are logged with the message text under a "status" label, and
                    // nothing is broadcast.
                    logMessage("oppo Push状态报错 code=" + code + ",status=" + message);
                }
            });
            HeytapPushManager.E();
            //按配置在初始化完成后抛出异常
            if (TEPushManager.getInstance().getPushConfig().isNotificationEnabled()) {
                // Thrown as soon as register has been called, without waiting for onRegister, so
                // the token broadcast may come later; the exception is not caught in this method.
                throw new PushInitException("-----------oppo push init finish~");
            }
        } else {
            // Unlike closePush and openPush, this branch is reached only after init has already
            // run.
            Log.e(TAG, "----------cur mobile is not support oppo push!");
        }
    }

    @Override
    public void openPush(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6786, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same support check as closePush; an unsupported device gets no push_register broadcast.
        if (!HeytapPushManager.isSupportPush(context)) {
            Log.e(TAG, "----------cur mobile is not support oppo push!");
            return;
        }
        HeytapPushManager.r();
        Intent intent = new Intent();
        intent.putExtra("message_status", "push_register");
        // Broadcast without a PUSH_TOKEN extra, unlike the one sent from onRegister.
        PushUtil.sendPushBroadcast(context, intent, "channel_oppo");
    }

    /**
     * Routes every callback message to Log.e under this class's tag, whatever its severity.
     */
    private void logMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6788, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(TAG, msg);
    }
}

/*
 * Adapts vivo's PushClient to the Strategy interface. initPush initializes the client, asks it to
 * turn push on, then reads the current register id at once and broadcasts it. openPush and
 * closePush broadcast their new status only when the listener reports state 0. Broadcasts carry
 * "channel_vivo", and on unsupported devices each method logs and returns.
 */
package com.velralio.push.channel.vivo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velralio.push.core.PushInitException;
import com.velralio.push.core.TEPushManager;
import com.velralio.push.interfaces.Strategy;
import com.velralio.push.utils.PushUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

/**
 * desc : vivo推送适配器
 */

public class VivoFactory implements Strategy {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "VivoFactory";

    @Override
    public void closePush(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6797, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unsupported devices are logged and left without any broadcast.
        if (!PushClient.getInstance(context.getApplicationContext()).isSupport()) {
            Log.e(TAG, "----------cur mobile is not support vivo push!");
            return;
        }
        PushClient.getInstance(context.getApplicationContext()).turnOffPush(new IPushActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStateChanged(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6800, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e(getTag(), "closePush state = " + i);
                // Only state 0 leads to push_unregister; any other state is only logged, and no
                // broadcast follows.
                if (i == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("message_status", "push_unregister");
                    PushUtil.sendPushBroadcast(context, intent, "channel_vivo");
                }
            }
        });
    }

    /**
     * Public static accessor that the anonymous listeners use for the log tag.
     */
    public static String getTag() {
        return TAG;
    }

    @Override
    public void initPush(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6795, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!PushClient.getInstance(context.getApplicationContext()).isSupport()) {
            Log.e(TAG, "----------cur mobile is not support vivo push!");
            return;
        }
        try {
            // A VivoPushException thrown anywhere in this block skips the broadcast and the config
            // check and is only logged.
            PushClient.getInstance(context.getApplicationContext()).initialize();
            // This listener only logs the state; unlike openPush, the broadcast here does not wait
            // for it.
            PushClient.getInstance(context.getApplicationContext()).turnOnPush(new IPushActionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStateChanged(int i) {
                    if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6798, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.e(getTag(), "state = " + i);
                }
            });
            // The register id is read right after turnOnPush returns, so it may still be empty; an
            // id delivered later by the SDK is broadcast by
            // VivoPushMessageReceiver.onReceiveRegId.
            String regId = PushClient.getInstance(context).getRegId();
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(regId)) {
                Log.e(TAG, "====regId==" + regId);
                intent.putExtra("message_status", "push_register");
                intent.putExtra("PUSH_TOKEN", regId);
            } else {
                // With no id, the intent gets error code 10000 and a description; message_status
                // is set only in the branch above.
                intent.putExtra("push_err_code", "10000");
                intent.putExtra("push_err_desc", "push token is empty");
            }
            PushUtil.sendPushBroadcast(context, intent, "channel_vivo");
            //按配置在初始化完成后抛出异常
            if (TEPushManager.getInstance().getPushConfig().isNotificationEnabled()) {
                // Thrown after the broadcast; only VivoPushException is caught, so this reaches
                // the caller.
                throw new PushInitException("-----------vivo push init finish~");
            }
        } catch (VivoPushException e) {
            Log.e(TAG, "-----------vivo push init error:" + e.getMessage());
        }
    }

    @Override
    public void openPush(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6796, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!PushClient.getInstance(context.getApplicationContext()).isSupport()) {
            Log.e(TAG, "----------cur mobile is not support vivo push!");
            return;
        }
        PushClient.getInstance(context.getApplicationContext()).turnOnPush(new IPushActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStateChanged(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6799, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e(getTag(), "openPush state = " + i);
                // push_register is broadcast only when the listener reports state 0, and it
                // carries no token.
                if (i == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("message_status", "push_register");
                    PushUtil.sendPushBroadcast(context, intent, "channel_vivo");
                }
            }
        });
    }
}

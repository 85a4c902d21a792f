/*
 * Push channel strategy for Honor devices. initPush checks device support, initializes the Honor
 * push client and requests a push token through a callback. A successful callback reports to the
 * rest of the push module as a broadcast tagged channel_honor. It carries either the token or an
 * error code and description under the push_register status.
 */
package com.velralio.push.channel.honor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velralio.push.core.PushInitException;
import com.velralio.push.core.TEPushManager;
import com.velralio.push.interfaces.Strategy;
import com.velralio.push.utils.PushUtil;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HonorFactory implements Strategy {
    private static final String TAG = HonorFactory.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化
     *
     * @param context
     */
    @Override
    public void initPush(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6772, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unsupported devices get only a log line. No broadcast is sent, so receivers hear nothing
        // from this channel.
        if (HonorPushClient.getInstance().checkSupportHonorPush(context.getApplicationContext())) {
            HonorPushClient.getInstance().init(context.getApplicationContext(), true);
            HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String token) {
                    if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 6773, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.e(getTag(), "----------honor push init success" + token);
                    Intent intent = new Intent();
                    intent.putExtra("message_status", "push_register");
                    // An empty token is still reported under push_register, as error code 10000
                    // with a description in place of PUSH_TOKEN.
                    if (!TextUtils.isEmpty(token)) {
                        intent.putExtra("PUSH_TOKEN", token);
                    } else {
                        intent.putExtra("push_err_code", "10000");
                        intent.putExtra("push_err_desc", "push token is empty");
                    }
                    // Uses the context captured from initPush, not the application context given
                    // to the Honor client.
                    PushUtil.sendPushBroadcast(context, intent, "channel_honor");
                }

                @Override
                public void onFailure(int errorCode, String errorString) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorString}, this, changeQuickRedirect, false, 6774, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Failures are only logged. No broadcast goes out, so receivers get no
                    // push_register event from this path.
                    Log.e(getTag(), "----------honor push init failure~");
                }
            });
            // When the manager's config has notifications enabled, initPush ends by throwing
            // PushInitException after the token request has been issued. A caller then sees an
            // exception rather than a normal return, even though the client was initialized.
            if (TEPushManager.getInstance().getPushConfig().isNotificationEnabled()) {
                throw new PushInitException("-----------honor push init finish~");
            }
        } else {
            Log.e(TAG, "----------cur mobile is not support honor push!");
        }
    }

    @Override
    public void closePush(Context context) {

    }

    @Override
    public void openPush(Context context) {

    }

    /**
     * Static accessor so the anonymous callback logs with this class's tag.
     */
    public static String getTag() {
        return TAG;
    }
}

/*
 * Xiaomi implementation of Strategy. It registers with MiPush using an app id and key from
 * manifest meta-data, and it turns enable and disable requests into MiPush calls, each followed by
 * a register or unregister broadcast on the Xiaomi channel.
 */
package com.velralio.push.channel.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velralio.push.constant.PushConstant;
import com.velralio.push.core.PushInitException;
import com.velralio.push.core.TEPushManager;
import com.velralio.push.interfaces.Strategy;
import com.velralio.push.utils.PushUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XiaomiFactory implements Strategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initPush(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6807, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        String appId = PushUtil.getMetaData(context, "XM_APP_ID");
        String appKey = PushUtil.getMetaData(context, "XM_APP_KEY");
        // Registration happens only when both meta-data values are present; if either is missing,
        // the method carries on without registering.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            MiPushClient.registerPush(context, appId, appKey);
        }
        // With notifications enabled, which is the PushConfig.Builder default, this throws
        // PushInitException; TEPushManager.init catches it, logs the message and ends that init
        // run. TEPushManager.init sets pushConfig before starting this work, so getPushConfig is
        // not null on that path.
        if (TEPushManager.getInstance().getPushConfig().isNotificationEnabled()) {
            throw new PushInitException("-----------xiaomi push init finish~");
        }
    }

    @Override
    public void openPush(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6808, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        MiPushClient.enablePush(context);
        Intent intent = new Intent();
        // No token is attached, so BasePushReceiver falls back to the token stored for this
        // channel when one exists.
        intent.putExtra(PushConstant.EXTRA_MESSAGE_STATUS, PushConstant.STATUS_REGISTER);
        PushUtil.sendPushBroadcast(context, intent, PushConstant.CHANNEL_XIAOMI);
    }

    @Override
    public void closePush(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6809, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        MiPushClient.disablePush(context);
        Intent intent = new Intent();
        // BasePushReceiver answers this status with the token stored for the channel and calls
        // unregister.
        intent.putExtra(PushConstant.EXTRA_MESSAGE_STATUS, PushConstant.STATUS_UNREGISTER);
        PushUtil.sendPushBroadcast(context, intent, PushConstant.CHANNEL_XIAOMI);
    }
}

/*
 * Connects the app to Huawei push through the shared Strategy interface. initPush reads the app id
 * from the AppGallery Connect config, fetches a token and reports it, while openPush and closePush
 * switch push delivery on or off. Every outcome reaches the rest of the program as an intent sent
 * by PushUtil.sendPushBroadcast, tagged "channel_huawei", with "message_status" telling listeners
 * which event occurred.
 */
package com.velralio.push.channel.huawei;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velralio.push.core.PushInitException;
import com.velralio.push.core.TEPushManager;
import com.velralio.push.interfaces.Strategy;
import com.velralio.push.utils.PushUtil;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * desc : 华为推送适配器
 */

public class HuaweiFactory implements Strategy {


    private static final String TAG = "HuaweiFactory";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void closePush(final Context context) {
        // When PatchProxy reports the call as supported, the body is skipped entirely; the same
        // guard opens most methods in these files.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6784, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        HmsMessaging.getInstance(context).turnOffPush();
        Intent intent = new Intent();
        intent.putExtra("message_status", "push_unregister");
        // The unregister broadcast goes out right after turnOffPush is requested, without waiting
        // for its result.
        PushUtil.sendPushBroadcast(context, intent, "channel_huawei");
    }

    @Override
    public void initPush(final Context context) {
        String token;
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6782, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
            // getToken returns the token directly, so success and the empty case are both reported
            // from this one call; "HCM" is the scope passed along with the app id.
            token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
            Log.e(TAG, "get token:" + token);
            Intent intent = new Intent();
            intent.putExtra("message_status", "push_register");
            // An empty token still yields a push_register broadcast, but with error code 10000 and
            // a description in place of PUSH_TOKEN.
            if (!TextUtils.isEmpty(token)) {
                intent.putExtra("PUSH_TOKEN", token);
            } else {
                intent.putExtra("push_err_code", "10000");
                intent.putExtra("push_err_desc", "push token is empty");
            }
            PushUtil.sendPushBroadcast(context, intent, "channel_huawei");
            //按配置在初始化完成后抛出异常
            if (TEPushManager.getInstance().getPushConfig().isNotificationEnabled()) {
                // Thrown after the broadcast, so listeners already have the token; only
                // ApiException is caught below, so this exception propagates to the caller.
                throw new PushInitException("-----------huawei push init finish~");
            }
        } catch (ApiException e) {
            // A failed token request is only logged, and no broadcast is sent.
            Log.e(TAG, "get token failed, " + e);
        }
    }

    @Override
    public void openPush(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6783, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        HmsMessaging.getInstance(context).turnOnPush();
        Intent intent = new Intent();
        intent.putExtra("message_status", "push_register");
        PushUtil.sendPushBroadcast(context, intent, "channel_huawei");
    }


}

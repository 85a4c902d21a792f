/*
 * Receives vivo push callbacks and turns them into broadcasts tagged "channel_vivo". A
 * notification tap becomes "notification_msg_clicked" with the title, content, extra params and
 * skip content. A new register id becomes "push_register" with the token or an error.
 */
package com.velralio.push.channel.vivo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.velralio.push.utils.PushUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = VivoPushMessageReceiver.class.getSimpleName();

    @Deprecated
    @Override
    public void onNotificationMessageClicked(final Context context, final UPSNotificationMessage msg) {
        // This handler has no PatchProxy guard, unlike onReceiveRegId.
        Log.e(TAG, msg.toString());
        int skipType = msg.getSkipType();
        Intent intent = new Intent();
        intent.putExtra("message_status", "notification_msg_clicked");
        intent.putExtra("push_title", msg.getTitle());
        intent.putExtra("push_content", msg.getContent());
        String skipContent = msg.getSkipContent();
        Map<String, String> params = msg.getParams();
        Bundle bundle = new Bundle();
        // Each server-side param is copied into the Bundle as a string; skipType is added after
        // the loop, so it overwrites any param with the same key.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        bundle.putString("skipType", String.valueOf(skipType));
        intent.putExtra("push_bundle_params", bundle);
        intent.putExtra("push_server_content", skipContent);
        PushUtil.sendPushBroadcast(context, intent, "channel_vivo");
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        if (PatchProxy.proxy(new Object[]{context, regId}, this, changeQuickRedirect, false, 6801, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is where a register id delivered later by the SDK is reported; an empty id is
        // broadcast with error code 10000 instead of PUSH_TOKEN, the same shape the Huawei adapter
        // uses.
        Log.e(TAG, "get token:" + regId);
        Intent intent = new Intent();
        intent.putExtra("message_status", "push_register");
        if (!TextUtils.isEmpty(regId)) {
            intent.putExtra("PUSH_TOKEN", regId);
        } else {
            intent.putExtra("push_err_code", "10000");
            intent.putExtra("push_err_desc", "push token is empty");
        }
        PushUtil.sendPushBroadcast(context, intent, "channel_vivo");


    }
}

/*
 * Honor push service callbacks that turn SDK events into the module's channel_honor broadcasts. A
 * data message becomes a transmission_msg_arrived broadcast carrying its payload. A refreshed
 * token becomes a push_register broadcast in the same form HonorFactory sends for the first token.
 * Both broadcasts use the context held by TEPushManager rather than the service itself.
 */
package com.velralio.push.channel.honor;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velralio.push.core.TEPushManager;
import com.velralio.push.utils.PushUtil;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HonorPushMessageService extends HonorMessageService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = HonorPushMessageService.class.getSimpleName();

    @Override
    public void onMessageReceived(HonorPushDataMsg msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6776, new Class[]{HonorPushDataMsg.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onMessageReceived(msg);
        // A null message is logged and produces no broadcast.
        if (msg == null) {
            Log.e(TAG, "Received message entity is null!");
            return;
        }
        Log.i(TAG, "onMessageReceived is called" + msg);
        Log.i(TAG, "onMessageReceived msg data" + msg.getData());
        // 判断消息类型
        if (msg.getType() != 0) {
            msg.getType();
        }
        Intent intent = new Intent();
        intent.putExtra("message_status", "transmission_msg_arrived");
        // Only the data string is forwarded; the message type does not change the broadcast.
        intent.putExtra("push_server_content", msg.getData());
        PushUtil.sendPushBroadcast(TEPushManager.getInstance().getContext(), intent, "channel_honor");
    }

    @Override
    public void onNewToken(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 6775, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewToken(token);
        Log.i(TAG, "received refresh token:" + token);
        Intent intent = new Intent();
        intent.putExtra("message_status", "push_register");
        // An empty token is reported as error 10000, matching HonorFactory, so receivers treat
        // first and refreshed tokens alike.
        if (!TextUtils.isEmpty(token)) {
            intent.putExtra("PUSH_TOKEN", token);
        } else {
            intent.putExtra("push_err_code", "10000");
            intent.putExtra("push_err_desc", "push token is empty");
        }
        PushUtil.sendPushBroadcast(TEPushManager.getInstance().getContext(), intent, "channel_honor");
    }

}

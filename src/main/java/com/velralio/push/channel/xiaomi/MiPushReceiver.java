/*
 * Receives Xiaomi MiPush callbacks and turns each one into an Intent tagged with a message status.
 * The Intent goes to PushUtil.sendPushBroadcast under the Xiaomi channel name, for
 * BasePushReceiver subclasses to handle. Pass-through arrivals, notification arrivals and
 * notification clicks copy the same three message fields into the Intent and differ only in their
 * status. A successful register command result yields a STATUS_REGISTER broadcast carrying the
 * registration id as the token, or an error code and description when the id is empty. Each
 * callback first defers to the Robust patch hook and returns at once when a patch handles the
 * call.
 */
package com.velralio.push.channel.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velralio.push.constant.PushConstant;
import com.velralio.push.utils.PushUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = MiPushReceiver.class.getSimpleName();
    /**
     * Last values seen by the callbacks below; each handler overwrites only the fields it sets and
     * leaves the rest as they were.
     */
    private String mRegId;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;
    private String mCommand;
    private String mReason;
    private long mResultCode = -1;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // When the Robust hook changeQuickRedirect supports this call, the patched code has
        // already run and the body below is skipped; every method in these files opens with the
        // same check.
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 6802,
                new Class[]{Context.class, MiPushMessage.class}, void.class).isSupported) {
            return;
        }
        Log.e(TAG, "onReceivePassThroughMessage--------message = " + message.toString());
        mMessage = message.getContent();
        // Only the first non-empty of topic, alias and user account is stored, so a message with
        // both a topic and an alias updates mTopic alone.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        Intent intent = new Intent();
        // BasePushReceiver.onReceive switches on this status value; this one routes to
        // onTransmissionMessageArrived.
        intent.putExtra(PushConstant.EXTRA_MESSAGE_STATUS, PushConstant.STATUS_TRANSMISSION_ARRIVED);
        intent.putExtra(PushConstant.EXTRA_PUSH_TITLE, message.getTitle());
        // The notification description goes under EXTRA_PUSH_CONTENT and becomes describeContent,
        // while the raw content goes under EXTRA_SERVER_CONTENT and becomes pushServerContent.
        intent.putExtra(PushConstant.EXTRA_PUSH_CONTENT, message.getDescription());
        intent.putExtra(PushConstant.EXTRA_SERVER_CONTENT, message.getContent());
        PushUtil.sendPushBroadcast(context, intent, PushConstant.CHANNEL_XIAOMI);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 6803,
                new Class[]{Context.class, MiPushMessage.class}, void.class).isSupported) {
            return;
        }
        Log.e(TAG, "onNotificationMessageClicked--------message = " + message.toString());
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        Intent intent = new Intent();
        // The extras are the same as for a pass-through message; only this status differs, and
        // BasePushReceiver routes it to onNotificationMessageClicked.
        intent.putExtra(PushConstant.EXTRA_MESSAGE_STATUS, PushConstant.STATUS_NOTIFICATION_CLICKED);
        intent.putExtra(PushConstant.EXTRA_PUSH_TITLE, message.getTitle());
        intent.putExtra(PushConstant.EXTRA_PUSH_CONTENT, message.getDescription());
        intent.putExtra(PushConstant.EXTRA_SERVER_CONTENT, message.getContent());
        PushUtil.sendPushBroadcast(context, intent, PushConstant.CHANNEL_XIAOMI);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 6804,
                new Class[]{Context.class, MiPushMessage.class}, void.class).isSupported) {
            return;
        }
        Log.e(TAG, "======onNotificationMessageArrived()====" + message.toString());
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        Intent intent = new Intent();
        // BasePushReceiver routes this status to onNotificationMessageArrived; the extras match
        // the other two message callbacks.
        intent.putExtra(PushConstant.EXTRA_MESSAGE_STATUS, PushConstant.STATUS_NOTIFICATION_ARRIVED);
        intent.putExtra(PushConstant.EXTRA_PUSH_TITLE, message.getTitle());
        intent.putExtra(PushConstant.EXTRA_PUSH_CONTENT, message.getDescription());
        intent.putExtra(PushConstant.EXTRA_SERVER_CONTENT, message.getContent());
        PushUtil.sendPushBroadcast(context, intent, PushConstant.CHANNEL_XIAOMI);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 6805,
                new Class[]{Context.class, MiPushCommandMessage.class}, void.class).isSupported) {
            return;
        }
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The registration id is the first command argument; a null or empty argument list gives
        // null rather than an index error.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        Intent intent = new Intent();
        // The status is set before the command check, but the Intent is sent only on the
        // successful register path below.
        intent.putExtra(PushConstant.EXTRA_MESSAGE_STATUS, PushConstant.STATUS_REGISTER);
        if ("register".equals(command)) {
            // Only result code 0 continues; a register result with any other code sends no
            // broadcast and logs nothing here.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.e(TAG, "onCommandResult------mRegId=" + mRegId);
                // An empty id is still broadcast, but with an error code and description, so
                // BasePushReceiver calls onFail with status STATUS_REGISTER instead of register.
                // Example: arguments [""] give mRegId "" and onFail receives ERR_CODE_EMPTY_TOKEN.
                if (TextUtils.isEmpty(mRegId)) {
                    intent.putExtra(PushConstant.EXTRA_ERR_CODE, PushConstant.ERR_CODE_EMPTY_TOKEN);
                    intent.putExtra(PushConstant.EXTRA_ERR_DESC, "push token is empty");
                }
                intent.putExtra(PushConstant.EXTRA_PUSH_TOKEN, mRegId);
                PushUtil.sendPushBroadcast(context, intent, PushConstant.CHANNEL_XIAOMI);
            }
        } else {
            // Commands other than register are only logged with their result code and reason;
            // nothing is broadcast.
            Log.e(TAG, "onCommandResult------resultCode=" + message.getResultCode() + ",reason="
                    + message.getReason());
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 6806,
                new Class[]{Context.class, MiPushCommandMessage.class}, void.class).isSupported) {
            return;
        }
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Records the id from a successful register result without broadcasting; the broadcast is
        // left to onCommandResult.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.e(TAG, "onReceiveRegisterResult------mRegId=" + mRegId);
            }
        }
    }
}

/*
 * Base broadcast receiver that apps extend to get push events from all channels in one form.
 * onReceive accepts only ACTION_PUSH intents and copies the common extras into a
 * CommonPushMessage. It then either reports an error through onFail or dispatches on the message
 * status to one of five abstract callbacks. Register and unregister events also read and write
 * each channel's token in shared preferences, keyed by channel name, so an event without a token
 * can reuse the last stored one.
 */
package com.velralio.push.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velralio.push.bean.CommonPushMessage;
import com.velralio.push.bean.PushError;
import com.velralio.push.bean.PushRegister;
import com.velralio.push.constant.PushConstant;
import com.velralio.push.utils.PushSharedPreferenceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BasePushReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = BasePushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 6810,
                new Class[]{Context.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // A null intent, or an intent with any other action, is ignored without calling a subclass
        // method.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (PushConstant.ACTION_PUSH.equals(action)) {
            String messageStatus = intent.getStringExtra(PushConstant.EXTRA_MESSAGE_STATUS);
            CommonPushMessage commonPushMessage = new CommonPushMessage();
            commonPushMessage.pushChannel = intent.getStringExtra(PushConstant.EXTRA_PUSH_CHANNEL);
            commonPushMessage.pushServerContent = intent.getStringExtra(PushConstant.EXTRA_SERVER_CONTENT);
            commonPushMessage.title = intent.getStringExtra(PushConstant.EXTRA_PUSH_TITLE);
            commonPushMessage.describeContent = intent.getStringExtra(PushConstant.EXTRA_PUSH_CONTENT);
            // Custom params come from the EXTRA_BUNDLE_PARAMS bundle, not from
            // EXTRA_CUSTOM_PARAMS, and are null when that bundle is absent.
            commonPushMessage.customParam = intent.getBundleExtra(PushConstant.EXTRA_BUNDLE_PARAMS);
            String errorCode = intent.getStringExtra(PushConstant.EXTRA_ERR_CODE);
            String errorMessage = intent.getStringExtra(PushConstant.EXTRA_ERR_DESC);
            // A non-empty error code or description sends the event to onFail with its original
            // status, whatever that status is; the dispatch below runs only when both are empty. A
            // status that matches none of the branches does nothing.
            if (TextUtils.isEmpty(errorMessage) && TextUtils.isEmpty(errorCode)) {
                if (PushConstant.STATUS_TRANSMISSION_ARRIVED.equals(messageStatus)) {
                    onTransmissionMessageArrived(context, commonPushMessage);
                } else if (PushConstant.STATUS_NOTIFICATION_ARRIVED.equals(messageStatus)) {
                    onNotificationMessageArrived(context, commonPushMessage);
                } else if (PushConstant.STATUS_NOTIFICATION_CLICKED.equals(messageStatus)) {
                    onNotificationMessageClicked(context, commonPushMessage);
                } else if (PushConstant.STATUS_REGISTER.equals(messageStatus)) {
                    PushRegister pushRegister = new PushRegister();
                    pushRegister.pushChannel = commonPushMessage.pushChannel;
                    String pushToken = intent.getStringExtra(PushConstant.EXTRA_PUSH_TOKEN);
                    // An empty token reuses the value stored for this channel, if there is one;
                    // otherwise the incoming token is written, so with nothing stored an empty
                    // token is stored as it is. Example: XiaomiFactory.openPush sends no token,
                    // and if a Xiaomi token was saved earlier, register receives that saved token.
                    if (TextUtils.isEmpty(pushToken)
                            && PushSharedPreferenceUtil.hasKey(context, commonPushMessage.pushChannel)) {
                        pushToken = PushSharedPreferenceUtil.getPreference(context, commonPushMessage.pushChannel, "");
                    } else {
                        PushSharedPreferenceUtil.putPreference(context, commonPushMessage.pushChannel, pushToken);
                    }
                    pushRegister.pushToken = pushToken;
                    Log.e(TAG,
                            "{channel:" + pushRegister.pushChannel + " ,token:" + pushRegister.pushToken + "}");
                    register(context, pushRegister);
                } else if (PushConstant.STATUS_UNREGISTER.equals(messageStatus)) {
                    PushRegister pushRegister = new PushRegister();
                    pushRegister.pushChannel = commonPushMessage.pushChannel;
                    // Unregister always uses the stored token, or an empty string when none was
                    // saved.
                    String token = PushSharedPreferenceUtil.getPreference(context, commonPushMessage.pushChannel, "");
                    pushRegister.pushToken = token;
                    unregister(context, pushRegister);
                }
            } else {
                PushError pushError = new PushError();
                pushError.errorChannel = commonPushMessage.pushChannel;
                pushError.errorCode = errorCode;
                pushError.errorMessage = errorMessage;
                // The status tells the subclass which step failed; for an empty Xiaomi
                // registration id it is STATUS_REGISTER with error code ERR_CODE_EMPTY_TOKEN.
                onFail(context, messageStatus, pushError);
            }
        }
    }

    /**
     * This callback and the next two receive the same CommonPushMessage fields; only the status
     * that selects each one differs.
     */
    public abstract void onTransmissionMessageArrived(Context context, CommonPushMessage commonPushMessage);

    public abstract void onNotificationMessageArrived(Context context, CommonPushMessage commonPushMessage);

    public abstract void onNotificationMessageClicked(Context context, CommonPushMessage commonPushMessage);

    /**
     * pushToken may come from the broadcast or from the stored fallback above.
     */
    public abstract void register(Context context, PushRegister pushRegister);

    public abstract void unregister(Context context, PushRegister pushRegister);

    public abstract void onFail(Context context, String messageStatus, PushError pushError);
}

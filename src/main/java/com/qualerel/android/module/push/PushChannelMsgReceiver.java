/*
 * Handles the push library's callbacks and passes each event on to the module's helpers. A
 * successful registration converts the channel to a type code with PushMessageHelper.getPushType,
 * stores it with the token in PushInfoControl, and reports two tracking events. A failure is
 * tracked only when it concerns registration. An arrived notification records a receive event. A
 * click from one channel with skipType "3" relaunches LoadingActivity with the raw server content.
 * Pass-through messages go to TCNotificationBar, which either launches the app or posts a local
 * notification.
 */
package com.qualerel.android.module.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velralio.push.bean.CommonPushMessage;
import com.velralio.push.bean.PushError;
import com.velralio.push.bean.PushRegister;
import com.velralio.push.core.BasePushReceiver;
import com.qualerel.android.LoadingActivity;
import com.qualerel.android.module.clientid.ClientIdManager;

/**
 * 消息接收处理类
 */
public class PushChannelMsgReceiver extends BasePushReceiver {

    private static final String TAG = PushChannelMsgReceiver.class.getSimpleName();

    @Override
    public void onFail(Context context, String messageType, PushError pushError) {
        // The string switch in getPushType throws on a null channel, so errorChannel must be set.
        // An unknown channel yields "".
        String pushType = PushMessageHelper.getPushType(pushError.errorChannel);
        Log.e(TAG, "messageType:" + messageType + " pushType:" + pushType + " errorCode:" + pushError.errorCode + " errorDesc:" + pushError.errorMessage);
        // Other failure types are only logged. For type "5" and error code 1001 the event value is
        // "pushType_5_1001".
        if ("push_register".equals(messageType)) {
            PushRegEvent.sendRegEvent(context, PushRegEvent.PUSH_REG_FAIL, "pushType_" + pushType + "_" + pushError.errorCode);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, CommonPushMessage pushMessage) {
        Log.e(TAG, "======onNotificationMessageArrived====" + pushMessage.toString());
        // sendCommonEvent records nothing unless the parsed payload carries an n_mid.
        PushJson pushJson = new PushJson(pushMessage.pushServerContent);
        pushJson.sendCommonEvent(context, PushJson.PUSH_RECEIVER);
    }

    @Override
    public void onNotificationMessageClicked(Context context, CommonPushMessage pushMessage) {
        Log.e(TAG, "======onNotificationMessageClicked====" + pushMessage.toString());
        // The && short-circuits, so customParam is read only for this one channel and must be
        // non-null there.
        if ("channel_vivo".equals(pushMessage.pushChannel) && "3".equals(pushMessage.customParam.getString("skipType"))) {
            Intent intent = new Intent(context, LoadingActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(context.getPackageName());
            // setFlags replaces every flag, so it has to run before the addFlags calls or it would
            // wipe them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            //打开APP主程序必选FLAG(APP防多开)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Combined with CLEAR_TOP, an existing LoadingActivity on top is reused instead of a
            // second copy being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            //自定义解析的数据
            intent.putExtra("push_server_content", pushMessage.pushServerContent);
            //打开APP主程序
            context.startActivity(intent);
        }
    }

    @SuppressWarnings("all")
    @Override
    public void onTransmissionMessageArrived(Context context, CommonPushMessage pushMessage) {
        Log.e(TAG, "======onTransmissionMessageArrived====" + pushMessage.toString());
        // The message is turned into either a local notification or a direct launch of the app.
        TCNotificationBar.getInstance().createDefaultNotification(context, pushMessage);
    }

    @Override
    public void register(Context context, PushRegister pushRegister) {
        Log.e(TAG, "register-->{deviceId:" + ClientIdManager.getDeviceId() + " ,channel:" + pushRegister.pushChannel + " ,token:" + pushRegister.pushToken + "}");
        // An unknown channel gives "", so setPushInfo stores nothing, but both events below are
        // still sent.
        String pushType = PushMessageHelper.getPushType(pushRegister.pushChannel);
        // 存储渠道、token
        PushInfoControl.getInstance().setPushInfo(pushType, pushRegister.pushToken);
        PushRegEvent.sendRegEvent(context, PushRegEvent.PUSH_REG_SUCCESS, "pushType_" + pushType);
        // The numeric type, not the channel name, is sent as the platform field.
        PushRegEvent.reportPushToken(context, pushRegister.pushToken, pushType);
    }

    /**
     * Nothing is done here, so the stored type and token remain after unregistration.
     */
    @Override
    public void unregister(Context context, PushRegister pushRegister) {
    }
}

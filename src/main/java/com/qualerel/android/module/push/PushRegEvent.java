/*
 * Sends tracking events about push registration. sendRegEvent records success or failure under a
 * category that reflects the notification permission. reportPushToken sends a JSON payload with
 * the token, type, OS level and time. Both methods do nothing when the context is null.
 */
package com.qualerel.android.module.push;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qualerel.track.Track;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送注册相关埋点
 *
 */
public class PushRegEvent {
    public final static String PUSH_REG_START = "reg_start";//开启推送
    public final static String PUSH_REG_SUCCESS = "reg_success";//开启推送成功
    public final static String PUSH_REG_FAIL = "reg_fail";//开启推送失败
    public final static String PUSH_REG_INVALID = "reg_invalid";//开启推送是否有效

    public static void reportPushToken(Context mContext, String token, String channel) {
        if (mContext == null) {
            return;
        }

        JSONObject eventObj = new JSONObject();
        try {
            // The timestamp is in seconds since the epoch.
            eventObj.put("lastlogin", System.currentTimeMillis() / 1000);
            eventObj.put("osversion", Build.VERSION.SDK_INT);
            eventObj.put("enabled", PushInfoControl.getInstance().getIsActivePush());
            eventObj.put("token", token);
            // The receiver passes the numeric type code here, not the channel name.
            eventObj.put("platform", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The event is sent even if building the JSON failed part way, carrying whatever fields
        // were added.
        Track.getInstance(mContext).trackPageEvent("", "r_push_token",
                "", "pushToken_report", eventObj.toString());

    }


    /**
     * 推送事件埋点方法
     *
     * @param pushDeviceToken 埋点值（推送平台等信息）
     * @param isIfSuccess     成功或失败
     */
    public static void sendRegEvent(Context mContext, String isIfSuccess, String pushDeviceToken) {
        // Any empty argument skips the event. The receiver always prefixes "pushType_", so an
        // unknown type still produces a non-empty value.
        if (mContext == null || TextUtils.isEmpty(isIfSuccess) || TextUtils.isEmpty(pushDeviceToken)) {
            return;
        }
        // isIfSuccess, for example "reg_fail", goes in as the third argument, and pushDeviceToken
        // becomes the event value.
        Track.getInstance(mContext).trackPageEvent("", "push_" + PushInfoControl.getInstance().getIsActivePush(),
                isIfSuccess, "a_1032", pushDeviceToken);
    }
}

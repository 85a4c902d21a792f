/*
 * Turns push data found in launch intents or router parameters into a route address and tracking
 * events. getPushUrl checks three sources in order: a legacy URL extra, a serialized PushJson
 * extra, and raw server content. That content may be wrapped in a notify URL whose pushInfo query
 * parameter holds the JSON. pushFromIntent parses JSON, tracks the click and routes to sId. track
 * emits click events and decodes the cId prefix. getPushType maps channel strings to type codes.
 */
package com.qualerel.android.module.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;

/**
 * 推送
 */
public class PushMessageHelper {

    /**
     * This is both the legacy extra key and the URL prefix that getPushUrl rewrites.
     */
    public final static String tcXGIntent = "tcxgintent";//老版本通知栏拉起跳转url

    public void startPushMessage(final Context context) {

    }

    public void unregisterPushMessage(final Context context) {

    }

    public static class SingletonHolder {
        private static final PushMessageHelper INSTANCE = new PushMessageHelper();

        private SingletonHolder() {
        }
    }

    public static PushMessageHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * 从启动intent中解析推送跳转地址
     *
     * @param activity
     * @param intent
     */
    public static String getPushUrl(Activity activity, Intent intent) {
        PushJson pushJson;
        //通知栏跳转拉起，老版本url
        String urlStr = intent.getStringExtra(tcXGIntent);
        if (!TextUtils.isEmpty(urlStr)) {
            if (urlStr.startsWith(tcXGIntent)) {
                urlStr = urlStr.replaceFirst(tcXGIntent, "tctclient");
            }
            return urlStr;
        }

        pushJson = (PushJson) intent.getSerializableExtra(PushInfoControl.KEY_PUSH_JSON);
        if (null == pushJson) {
            // The receiver's click handler stores the raw content under this key.
            String pushServerContent = intent.getStringExtra("push_server_content");
            if (!TextUtils.isEmpty(pushServerContent)) {
                String pushJsonString = getPushInfoFromUrl(pushServerContent);
                if (!TextUtils.isEmpty(pushJsonString)) {
                    pushJson = new PushJson(pushJsonString);
                } else {
                    pushJson = new PushJson(pushServerContent);
                }
            }
        }
        if (null != pushJson) {
            track(activity, pushJson);
            // This can be "" when the payload had no sid. null is returned only when none of the
            // three sources is present.
            return pushJson.sId;
        }


        return null;
    }

    /**
     * 消息推送判断跳转 trigger-push
     *
     * @param mContext
     * @param pushJsonString
     */
    public static void pushFromIntent(Context mContext, String pushJsonString) {
        if (!TextUtils.isEmpty(pushJsonString)) {
            PushJson pushJson = new PushJson(pushJsonString);
            // The cast requires mContext to be an Activity, or a ClassCastException is thrown.
            track((Activity) mContext, pushJson);
            // Tracking has already happened by this point, even when there is no sid to route to.
            if (!TextUtils.isEmpty(pushJson.sId)) {
                URLBridge.createOuterRouter(pushJson.sId).routeFromContext(mContext);
            }
        }
    }

    public static void track(Activity activity, PushJson pushJson) {
        if (pushJson == null) {
            return;
        }
        if (!TextUtils.isEmpty(pushJson.nativeType)) {
            Track.getInstance(activity).trackActivity(activity, "a_1272", "push_set_click");
        }
        try {
            pushJson.sendCommonEvent(activity, PushJson.PUSH_NOTIFICATIONBAR_CLICK);
            String cId = pushJson.cId;
            if (!TextUtils.isEmpty(cId)) {
                // The first character picks the format. Example: "1_abc" sends "1_abc", and
                // "2_x_y_z" sends "2_z". Exceptions are swallowed so tracking cannot break the
                // launch.
                String cIdPrefix = cId.substring(0, 1);
                if ("1".equals(cIdPrefix)) {
                    String[] cidEventLab = pushJson.cId.split("_");
                    if (cidEventLab.length > 1) {
                        Track.getInstance(activity).trackActivityEvent(activity, "33", "4", "notification_push", "1_" + cidEventLab[1]);
                    }
                } else if ("2".equals(cIdPrefix)) {
                    String[] cidEventLab = pushJson.cId.split("_");
                    if (cidEventLab.length > 3) {
                        Track.getInstance(activity).trackActivityEvent(activity, "33", "4", "notification_push", "2_" + cidEventLab[3]);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static String getPushInfoFromUrl(String urlStr) {
        String pushInfo = null;
        if (TextUtils.isEmpty(urlStr)) {
            return pushInfo;
        }
        // Only this exact prefix is parsed. getQueryParameter returns the decoded value, or null
        // when the parameter is absent.
        if (urlStr.startsWith("tctclient://push/notify")) {
            try {
                Uri polymerUri = Uri.parse(urlStr);
                if (polymerUri != null) {
                    pushInfo = polymerUri.getQueryParameter("pushInfo");
                }
            } catch (Exception e) {
            }

        }
        return pushInfo;
    }


    /**
     * 获取对应平台渠道
     *
     * @param pushChannel
     * @return
     */
    public static String getPushType(String pushChannel) {
        String pushType = "";
        // A null channel makes the string switch throw NullPointerException. Any unlisted channel
        // returns "".
        switch (pushChannel) {
            case "channel_getui":
                pushType = "11";
                break;
            case "channel_xm":
                pushType = "5";
                break;
            case "channel_oppo":
                pushType = "10";
                break;
            case "channel_vivo":
                pushType = "9";
                break;
            case "channel_huawei":
                pushType = "8";
                break;
        }
        return pushType;
    }
}

/*
 * Parses a push payload JSON into public string fields with defaults. The class is Serializable so
 * it can travel as an Intent extra: TCNotificationBar attaches it and PushMessageHelper.getPushUrl
 * reads it. sendCommonEvent emits a tracking event keyed by n_mid, prefixed with one of the
 * event-type constants.
 */
package com.qualerel.android.module.push;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.track.Track;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知栏点击事件，传递给首页的对象
 *
 */
public class PushJson implements Serializable {

	/**
	 * A fixed UID keeps PushJson extras readable by Java serialization as long as the class stays
	 * compatible.
	 */
	private static final long serialVersionUID = 8328069583591710300L;
	/**
	 * 信鸽推送后，携带的JSON数据类型
	 */
	public static String PUSHDEFAULT = "0";
	/**
	 * 信鸽推送后，携带的JSON代表景区
	 */
	public static String PUSHSECENERY = "1";
	/**
	 * 信鸽推送后，携带的JSON代表酒店
	 */
	public static String PUSHHOTEL = "2";

	public static String N_PUSH_FLIGHT = "8";
	/**
	 * 信鸽推送后，指定下载应用
	 */
	public static String PUSHDOWNLOAD = "5";

	/**
	 * 信鸽推送后，携带的url
	 */
	public static String PUSHURL = "6";

	/**
	 * 消息推送
	 */
	public static final String PUSH_RECEIVER = "1";

	/**
	 * 通知栏点击
	 */
	public static final String PUSH_NOTIFICATIONBAR_CLICK = "2";

	/**
	 * 告警框点击
	 */
	public static final String PUSH_MESSAGEBOX_CLICK = "3";

	/**
	 * Json的类型(景区,酒店,其他等)
	 */
	public String sPushType = "0";

	/**
	 * 跳转路由地址
	 */
	public String sId = "";

	/**
	 * 批量推送的id（用于统计）
	 */
	public String cId = "";

	/**
	 * 是否原生页
	 */
	public String nativeType = "";
	/**
	 * 推送消息id（用于统计）
	 */
	public String n_mid = "";
	/**
	 * 自定义标题
	 */
	public String title;

	/**
	 * 自定义内容
	 */
	public String content;

	/**
	 * 消息的类型
	 */
	public String msgtype;

	public PushJson(String xgPushJsonStr) {
		// With null or empty input the defaults stay: sPushType "0", the ids and nativeType "",
		// and title, content and msgtype null.
		if (xgPushJsonStr != null && xgPushJsonStr.length() != 0) {
			try {
				// On invalid JSON the constructor throws before any field is set, so all defaults
				// stay.
				JSONObject xgJsonObj = new JSONObject(xgPushJsonStr);

				// isNull is true both for a missing key and for JSON null, so either case keeps
				// the default.
				if (!xgJsonObj.isNull("type")) {
					this.sPushType = xgJsonObj.getString("type");
				}

				if (!xgJsonObj.isNull("sid")) {
					this.sId = xgJsonObj.getString("sid");
				}

				// The key is uppercase "CID", unlike the others.
				if (!xgJsonObj.isNull("CID")) {
					this.cId = xgJsonObj.getString("CID");
				}

				if (!xgJsonObj.isNull("nativeType")) {
					this.nativeType = xgJsonObj.getString("nativeType");
				}

				if (!xgJsonObj.isNull("n_mid")) {
					this.n_mid = xgJsonObj.getString("n_mid");
				}

				if (!xgJsonObj.isNull("title")) {
					this.title = xgJsonObj.getString("title");
				}

				if (!xgJsonObj.isNull("content")) {
					this.content = xgJsonObj.getString("content");
				}

				if (!xgJsonObj.isNull("msgtype")) {
					this.msgtype = xgJsonObj.getString("msgtype");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 分类，类型，页面或者区域,描述,存储信息
	 */
	public void sendCommonEvent(Context context, String eventValueType) {
		// Example: type "1", n_mid "m9" and notifications on give category "push_1" and value
		// "1^m9".
		if (!TextUtils.isEmpty(eventValueType) && !TextUtils.isEmpty(n_mid)) {
			String cateGory = "push_" + PushInfoControl.getInstance().getIsActivePush();
			Track.getInstance(context).trackPageEvent("", cateGory, "", "a_1031", eventValueType + "^" + n_mid);
		}
	}
}

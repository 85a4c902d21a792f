/*
 * Turns a pass-through push message into either an immediate app launch or a local notification.
 * The server content, or message content that starts with "{", is parsed into PushJson. The
 * PushJson title and content replace the message's own when both are present. A receive event is
 * tracked and the PushJson is attached to a LoadingActivity intent. For one channel with msgtype
 * "0", the activity starts at once. Otherwise a PendingIntent is posted, with a static counter
 * used as both its request code and the notification id.
 */
package com.qualerel.android.module.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.text.TextUtils;
import android.util.Log;

import com.velralio.push.bean.CommonPushMessage;
import com.qualerel.android.LoadingActivity;
import com.qualerel.android.module.notification.NotificationCompatHelper;

/**
 * 通知栏
 */
public class TCNotificationBar {

	/**
	 * The counter lives only in memory, so it restarts at 0 when the process restarts.
	 */
	private static int id = 0;

	private final static String TAG = TCNotificationBar.class.getSimpleName();

	public static TCNotificationBar getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public static class SingletonHolder {
		private static final TCNotificationBar INSTANCE = new TCNotificationBar();

		private SingletonHolder() {
		}
	}

	private static String DEFAULT_TITLE = "示例应用";

	@SuppressLint("DefaultLocale")
	@SuppressWarnings("deprecation")
	public void createDefaultNotification(Context context, CommonPushMessage pushMessage) {
		String pushChannel = pushMessage.pushChannel;
		String title = pushMessage.title;
		String content = pushMessage.describeContent;
		String pushServerContent = pushMessage.pushServerContent;

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Content starting with "{" is treated as the JSON payload when no server content came.
		if (TextUtils.isEmpty(pushServerContent)
				&& !TextUtils.isEmpty(content) && content.startsWith("{")) {
			pushServerContent = content;
		}

		PushJson pushJson = new PushJson(pushServerContent);
		// If only one of the two fields is set, the message's own title and content are kept.
		if (!TextUtils.isEmpty(pushJson.title) && !TextUtils.isEmpty(pushJson.content)) {
			title = pushJson.title;
			content = pushJson.content;
		}
		pushJson.sendCommonEvent(context, PushJson.PUSH_RECEIVER);
		Intent intent = new Intent(context, LoadingActivity.class);
		// setFlags has to come first, since it would wipe any flags added before it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		//打开APP主程序必选FLAG(APP防多开)
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		//自定义解析的数据
		intent.putExtra(PushInfoControl.KEY_PUSH_JSON, pushJson);
		if ("channel_getui".equals(pushChannel)) {
			Log.e(TAG, "msgtype = " + pushJson.msgtype);
			if ("0".equals(pushJson.msgtype)) {
				//打开APP主程序必选FLAG(APP杀掉后被拉起)
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return;
			}
		}
		// A distinct request code per call stops FLAG_UPDATE_CURRENT from overwriting the extras
		// of earlier pending intents.
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = NotificationCompatHelper.createDefaultBuilder(context)
				.setTicker(TextUtils.isEmpty(title) ? content : title)
				.setOngoing(false)
				.setContentTitle(TextUtils.isEmpty(title) ? DEFAULT_TITLE : title)
				.setContentText(content)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setContentIntent(contentIntent)
				.build();
		// The post-increment uses the same id as the request code above. Each notification gets a
		// new id, so earlier ones are not replaced.
		notificationManager.notify(id++, notification);
	}

}

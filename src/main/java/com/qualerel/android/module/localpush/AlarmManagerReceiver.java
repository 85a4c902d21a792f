/*
 * Handles the seckill alarm broadcasts scheduled by AlarmManagerHelper. onReceive recovers the
 * SecKillAlarmObject from the intent and posts a notification whose tap opens LoadingActivity
 * carrying the alarm. It then deletes the alarm's database row and, for a repeating alarm,
 * schedules the next occurrence, which gets a fresh row and id. The alarm id serves as both the
 * notification id and the PendingIntent request code.
 */
package com.qualerel.android.module.localpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.notification.NotificationCompatHelper;
import com.qualerel.lib.core.encode.json.JsonHelper;

/**
 * Broadcast receiver that handles seckill alarms
 */
public class AlarmManagerReceiver extends BroadcastReceiver {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The next trigger is the repeat interval past the current elapsedRealtime, the clock that
	 * scheduleAlarm's ELAPSED_REALTIME_WAKEUP uses. For example, an interval of 60000 at 1,000,000
	 * fires again at 1,060,000. An interval of 0 or less ends the series.
	 */
	private void rescheduleRepeating(Context context, SecKillAlarmObject alarm) {
		if (PatchProxy.proxy(new Object[]{context, alarm}, this, changeQuickRedirect, false, 22586,
				new Class[]{Context.class, SecKillAlarmObject.class}, Void.TYPE).isSupported) {
			return;
		}
		if (alarm != null && alarm.alarmRepeatInterval > 0) {
			long repeat = alarm.alarmRepeatInterval;
			alarm.startTimeInMillis = repeat;
			AlarmManagerHelper.AlarmBuilder alarmBuilder = new AlarmManagerHelper.AlarmBuilder().setActivityUrl(alarm.activityUrl)
					.setNotificationContent(alarm.notificationContent).setNotificationTitle(alarm.notificationTitle)
					.setAlarmRepeatInterval(repeat).setStartTimeInMillis(repeat + SystemClock.elapsedRealtime());
			AlarmManagerHelper.getInstance(context).scheduleAlarm(context, alarmBuilder);
		}
	}

	private void showNotification(Context context, String title, String content, Intent targetIntent, long notificationId) {
		if (PatchProxy.proxy(new Object[]{context, title, content, targetIntent, new Long(notificationId)}, this, changeQuickRedirect, false, 22587,
				new Class[]{Context.class, String.class, String.class, Intent.class, long.class}, Void.TYPE).isSupported) {
			return;
		}
		// An alarm without a title or content shows nothing, yet onReceive still deletes its row
		// and reschedules it.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content))
			return;
		NotificationManager notificationMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// With the alarm id as request code, FLAG_UPDATE_CURRENT refreshes the extras of an
		// existing PendingIntent with that id. Passing the same id to notify replaces any earlier
		// notification that has that id.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) notificationId, targetIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = NotificationCompatHelper.createDefaultBuilder(context)
				.setWhen(System.currentTimeMillis())
				.setContentTitle(title)
				.setContentText(content)
				.setContentIntent(pendingIntent)
				.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
				.setAutoCancel(true).build();
		notificationMgr.notify((int) notificationId, notification);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 22585,
				new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		if (intent == null)
			return;
		SecKillAlarmObject alarm = null;
		// To make sure the lifecycle in a Broadcast Receiver, all the work
		// should quickly be done synchronously.
		boolean hasData = intent.hasExtra(AlarmManagerHelper.EXTRA_ALARM_OBJECT);
		Object data = null;
		if (hasData) {
			Bundle bundle = intent.getExtras();
			data = bundle.get(AlarmManagerHelper.EXTRA_ALARM_OBJECT);
			// scheduleAlarm stores the alarm as a JSON string, which is parsed here, and a
			// serialized object is accepted too. Any other value leaves alarm null, so onReceive
			// stops.
			if (data instanceof SecKillAlarmObject) {
				alarm = (SecKillAlarmObject) data;
			} else if (data instanceof String) {
				alarm = JsonHelper.getInstance().fromJson((String) data, SecKillAlarmObject.class);
			}
		}

		if (alarm == null) {
			return;
		}

		Class<?> clazz = null;
		try {
			clazz = Class.forName("com.qualerel.android.LoadingActivity");
		} catch (ClassNotFoundException e) {
            // ignore
		}

		Intent targetIntent = new Intent(context, clazz);
		// this flag clears the activities above LoadingActivity in the task stack.
		targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// this flag reuses LoadingActivity if it is already on top.
		targetIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// openFromAlarm and getActivityUrlFromIntent look for exactly this flag value and read the
		// alarm back as a Serializable extra.
		targetIntent.putExtra(AlarmManagerHelper.EXTRA_FROM_ALARM, AlarmManagerHelper.EXTRA_FROM_ALARM);
		long notificationId = alarm.alarmId;
		targetIntent.putExtra(AlarmManagerHelper.EXTRA_ALARM_OBJECT, alarm);
		showNotification(context, alarm.notificationTitle, alarm.notificationContent, targetIntent, notificationId);
		// 删除数据库中该alarm对应的行
		SeckillAlarmDaoUtils alarmDaoUtils = new SeckillAlarmDaoUtils();
		// rescheduleRepeating inserts a new row for the same URL. Deleting the fired row first
		// keeps findAlarmIdByUrl from finding a row whose alarm has already gone off.
		alarmDaoUtils.deleteAlarm(notificationId);
		// 如果支持重复提醒，则进行重新安排alarm.
		rescheduleRepeating(context, alarm);
	}
}

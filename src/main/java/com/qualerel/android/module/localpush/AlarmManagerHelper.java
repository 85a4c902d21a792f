package com.qualerel.android.module.localpush;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.urlroute.URLBridge;

/**
 * 秒杀提醒系统Api启动助手类
 */
public class AlarmManagerHelper {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final String EXTRA_ALARM_OBJECT = "seckillAlarmObj";
	public static final String EXTRA_FROM_ALARM = "fromAlarmNotificaion";
	public static final String ACTION_SECKILL_ALARM = "android.intent.action.seckill_alrm";
	private final AlarmManager alarmManager;
	/**
	 * Process-wide singleton. It holds only the application context's AlarmManager, so it never
	 * keeps an Activity alive.
	 */
	private static AlarmManagerHelper instance;

	private AlarmManagerHelper(Context context) {
		alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * get instance of AlarmManagerHelper class.
	 * 
	 * @param context
	 * @return instance of AlarmManagerHelper
	 */
	public synchronized static AlarmManagerHelper getInstance(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 22574,
				new Class[]{Context.class}, AlarmManagerHelper.class);
		if (result.isSupported) {
			return (AlarmManagerHelper) result.result;
		}
		// Only the first caller's context is used; later contexts are ignored. synchronized stops
		// two threads from each creating an instance.
		if (instance == null) {
			instance = new AlarmManagerHelper(context);
		}
		return instance;
	}

	/**
	 * schedule a alarm notification.
	 * 
	 * @param context used to get an instance of AlarmManager and PendingIntent
	 * @param alarmBuilder a instance of AlarmBuilder
	 * @return true, 表示添加成功, false表示添加失败
	 */
	public boolean scheduleAlarm(Context context, AlarmBuilder alarmBuilder) {
		// The database row is inserted first because its id becomes the alarm id, the
		// PendingIntent request code and later the notification id. Returns false for null
		// arguments, an empty url or a failed insert (-1).
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, alarmBuilder}, this, changeQuickRedirect, false, 22575,
				new Class[]{Context.class, AlarmBuilder.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (alarmBuilder == null || context == null) {
			return false;
		}
		SecKillAlarmObject alarmObject = alarmBuilder.getAlarmObject();
		String url = alarmObject.activityUrl;
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		SeckillAlarmDaoUtils alarmDao = new SeckillAlarmDaoUtils();
		long alarmId = alarmDao.insertAlarm(url);
		if (alarmId == -1) {
			return false;
		}
		Intent intent = new Intent(ACTION_SECKILL_ALARM);
		// Must be set before serializing, so the receiver gets the id it has to delete and notify
		// with.
		alarmObject.alarmId = alarmId;
		// Sent as a JSON string; the receiver accepts both this form and a Serializable object.
		intent.putExtra(EXTRA_ALARM_OBJECT, JsonHelper.getInstance().toJson(alarmObject));
		intent.setClass(context, AlarmManagerReceiver.class);
		// cancelAlarm matches this PendingIntent by rebuilding the same action, component and
		// request code. Extras play no part in matching. FLAG_UPDATE_CURRENT replaces the extras
		// of an existing match.
		PendingIntent operation = PendingIntent.getBroadcast(context, (int) alarmId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		long startTime = alarmObject.startTimeInMillis;
		// From API 19, set() is inexact and may be delayed, so setExact is used to keep the
		// trigger time. The time base is elapsedRealtime, not wall-clock time.
		if (Build.VERSION.SDK_INT >= 19) {
			alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, startTime, operation);
		} else {
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, startTime, operation);
		}
		return true;
	}

	/**
	 * 取消一个alarm
	 * 
	 * @param context used for get an Instance of AlarmManger
	 * @param alarmUrl 根据alarmUrl判定所要取消的alarm
	 */
	public void cancelAlarm(Context context, String alarmUrl) {
		// Rebuilds the scheduled intent without extras, cancels the alarm, then deletes its row.
		if (PatchProxy.proxy(new Object[]{context, alarmUrl}, this, changeQuickRedirect, false, 22576,
				new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (TextUtils.isEmpty(alarmUrl) || context == null) {
			return;
		}
		Intent intent = new Intent(ACTION_SECKILL_ALARM);
		intent.setClass(context, AlarmManagerReceiver.class);
		SeckillAlarmDaoUtils alarmUtils = new SeckillAlarmDaoUtils();
		long alarmId = alarmUtils.findAlarmIdByUrl(alarmUrl);
		PendingIntent operation = PendingIntent.getBroadcast(context, (int) alarmId, intent, 0);
		alarmManager.cancel(operation);
		alarmUtils.deleteAlarm(alarmId);
	}

	/**
	 * 查询Alarm是否已经被设置过
	 * 
	 * @param context
	 * @param alarmUrl
	 * @return 如果返回true,则表示该alarm(即alarmUrl)已经被设置过, 返回false表示未设置该alarm
	 */
	public boolean hasAlarm(Context context, String alarmUrl) {
		// True only for a positive id; the -1 returned when no row is found gives false.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, alarmUrl}, this, changeQuickRedirect, false, 22577,
				new Class[]{Context.class, String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		SeckillAlarmDaoUtils alarmDao = new SeckillAlarmDaoUtils();
		long id = alarmDao.findAlarmIdByUrl(alarmUrl);
		return id > 0 ? true : false;
	}

	/**
	 * parse activity url from notification launch Intent.
	 * 
	 * @param fromNotificationIntent 由notification启动时产生的Intent
	 * @return 如果返回null, 则表示intent为非notification时产生的Intent, 否则将返回activity url (即:
	 *         SecKillAlarmObject#activityUrl)
	 * 
	 */
	public static String getActivityUrlFromIntent(Intent fromNotificationIntent) {
		// An intent counts as an alarm launch only when EXTRA_FROM_ALARM holds its own name. The
		// alarm must be the Serializable object the receiver puts on the notification intent, not
		// the JSON string.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{fromNotificationIntent}, null, changeQuickRedirect, true, 22579,
				new Class[]{Intent.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (fromNotificationIntent == null) {
			return null;
		}
		String fromWhere = fromNotificationIntent.getStringExtra(EXTRA_FROM_ALARM);
		String alarmUrl = null;
		if (!TextUtils.isEmpty(fromWhere) && EXTRA_FROM_ALARM.equals(fromWhere)) {
			SecKillAlarmObject alarm = (SecKillAlarmObject) fromNotificationIntent
					.getSerializableExtra(EXTRA_ALARM_OBJECT);
			alarmUrl = alarm.activityUrl;
		}
		return alarmUrl;
	}

	/**
	 * 
	 * 当用户点击通知时处理此通知 @see {@link #getActivityUrlFromIntent(Intent)}, 通过返回的activity url
	 * 启动相应的activity.
	 * 
	 * 推荐使用该方法启动相应的activity. 也可以使用@see
	 * {@link #getActivityUrlFromIntent(Intent)}解析Activity url然后再自行启动相应的activity
	 * 
	 * @param context 通常应该是Activity实例, 如果传入context == null, 将不做任何处理
	 * @see #getActivityUrlFromIntent(Intent)
	 * @param fromNotificationIntent notification onclick运行的intent
	 */
	public void openFromAlarm(Activity context, Intent fromNotificationIntent) {
		if (PatchProxy.proxy(new Object[]{context, fromNotificationIntent}, this, changeQuickRedirect, false, 22578,
				new Class[]{Activity.class, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		if (fromNotificationIntent == null || context == null) {
			return;
		}
		String flag = fromNotificationIntent.getStringExtra(EXTRA_FROM_ALARM);
		if (!TextUtils.isEmpty(flag) && EXTRA_FROM_ALARM.equals(flag)) {
			SecKillAlarmObject alarm = (SecKillAlarmObject) fromNotificationIntent
					.getSerializableExtra(EXTRA_ALARM_OBJECT);
			Bundle bundle = new Bundle();
			// The marker is passed on so the opened page can tell it was launched from an alarm.
			bundle.putString(EXTRA_FROM_ALARM, EXTRA_FROM_ALARM);
			URLBridge.createOuterRouter(alarm.activityUrl).putExtras(bundle).routeFromContext(context);
		}
	}

	/**
	 * AlarmBuilder used to build a SecKillAlarmObject.
	 * 
	 */
	public static class AlarmBuilder {
		/**
		 * Every setter changes one shared SecKillAlarmObject, and getAlarmObject returns that same
		 * instance. Later setter calls therefore change an object already handed out.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;
		private SecKillAlarmObject alarm;

		public AlarmBuilder() {
			alarm = new SecKillAlarmObject();
		}

		/**
		 * set notification content
		 * 
		 * @param content
		 * @return a AlarmBuilder instance
		 */
		public AlarmBuilder setNotificationContent(String content) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 22582,
					new Class[]{String.class}, AlarmBuilder.class);
			if (result.isSupported) {
				return (AlarmBuilder) result.result;
			}
			alarm.notificationContent = content;
			return this;
		}

		/**
		 * set notification title
		 * 
		 * @param title
		 * @return a AlarmBuilder instance
		 */
		public AlarmBuilder setNotificationTitle(String title) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 22581,
					new Class[]{String.class}, AlarmBuilder.class);
			if (result.isSupported) {
				return (AlarmBuilder) result.result;
			}
			alarm.notificationTitle = title;
			return this;
		}

		/**
		 * set ActivityUrl
		 * <p>
		 * activity url is a HY router url
		 * 
		 * @param url
		 * @return a AlarmBuilder instance
		 */
		public AlarmBuilder setActivityUrl(String url) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 22580,
					new Class[]{String.class}, AlarmBuilder.class);
			if (result.isSupported) {
				return (AlarmBuilder) result.result;
			}
			alarm.activityUrl = url;
			return this;
		}

		/**
		 * set alarm repeat interval(i.e. repeat triggered) <br/>
		 * if repeat interval <= 0, the alarm will only be scheduled once <br/>
		 * 
		 * @param interval alarm repeat interval
		 * @return a AlarmBuilder instance
		 */
		public AlarmBuilder setAlarmRepeatInterval(long interval) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(interval)}, this, changeQuickRedirect, false, 22583,
					new Class[]{long.class}, AlarmBuilder.class);
			if (result.isSupported) {
				return (AlarmBuilder) result.result;
			}
			// The receiver reschedules only when this is greater than 0.
			alarm.alarmRepeatInterval = interval;
			return this;
		}

		/**
		 * set alarm trigger start time <br/>
		 * <br/>
		 * 设置触发提醒的开始时间, 以SystemClock.elapsedRealtime()为时间基准
		 * 
		 * @param startTime alarm trigger start time
		 * @return a AlarmBuilder instance
		 */
		public AlarmBuilder setStartTimeInMillis(long startTime) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(startTime)}, this, changeQuickRedirect, false, 22584,
					new Class[]{long.class}, AlarmBuilder.class);
			if (result.isSupported) {
				return (AlarmBuilder) result.result;
			}
            // Must be on the elapsedRealtime base, because scheduleAlarm uses
            // ELAPSED_REALTIME_WAKEUP.
            alarm.startTimeInMillis = startTime;
			return this;
		}

		/**
		 * get an instance of SecKillAlarmObject
		 * 
		 * @return a instance of SecKillAlarmObject
		 */
		public SecKillAlarmObject getAlarmObject() {
			return alarm;
		}
	}
}

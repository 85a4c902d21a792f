package com.qualerel.android.module.localpush;

import java.io.Serializable;

/**
 * One seckill alarm: the page to open, the notification text, and when (elapsedRealtime base) and
 * how often it fires. Built by AlarmManagerHelper.AlarmBuilder; alarmId is the database row id.
 */
public class SecKillAlarmObject implements Serializable {
	private static final long serialVersionUID = 1L;

	public long alarmId;
	public String activityUrl;
	public String notificationTitle;
	public String notificationContent;
	public long startTimeInMillis;
	public long alarmRepeatInterval;
}

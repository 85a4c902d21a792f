/*
 * Schedules, queries and cancels local notification alarms for a Flutter page through
 * AlarmManagerHelper, keyed by activityUrl. setLocalAlarm refuses a URL that already has an alarm.
 * It then converts the wall-clock start time to the elapsed-realtime clock, adds an optional daily
 * or weekly repeat, and returns 0 for success or 1 for any failure. getLocalAlarm and
 * cancelLocalAlarm use the same helper and key, so they find and remove an alarm set here by the
 * same activityUrl.
 */
package com.fenvadex.lib.tcflutterextra.notification;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.lib.iflutterextra.notification.FlutterNotificationService;
import com.qualerel.android.module.localpush.AlarmManagerHelper;
import com.qualerel.utils.date.DateGetter;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Flutter 本地消息处理
 */
public class FlutterNotificationImpl  implements FlutterNotificationService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 设置本地消息推送
     *
     * @param activity          flutter activity
     * @param activityUrl       flutter 地址
     * @param startDate         闹钟开始时间
     * @param notificationTitle 推送通知Title
     * @param notificationMsg   推送通知消息内容
     * @param repeateDate       重复周期时间（"day" or "week"）
     * @return 0 表示成功，1表示失败
     */
    @MainThread
    @Override
    public int setLocalAlarm(@Nullable Activity activity, @Nullable String activityUrl, @Nullable String startDate, @Nullable String notificationTitle, @Nullable String notificationMsg, @Nullable String repeateDate) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, activityUrl, startDate, notificationTitle, notificationMsg, repeateDate}, this, changeQuickRedirect, false, 7236, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        if (activity == null) {
            return 1;
        }

        // Only one alarm per activityUrl: an existing one makes this call fail with 1 instead of
        // replacing it.
        if (AlarmManagerHelper.getInstance(activity).hasAlarm(activity, activityUrl)) {
            return 1;
        }

        long delayMillis = 0;

        if ("day".equals(repeateDate)) {
            // 1440 × 60 × 1000 = 86,400,000 ms; the week value 10080 × 60 × 1000 = 604,800,000 ms
            // still fits in int arithmetic. Any other repeateDate, including null, leaves 0 and no
            // interval is set.
            delayMillis = 1440 * 60 * 1000;
        } else if ("week".equals(repeateDate)) {
            delayMillis = 10080 * 60 * 1000;
        }

        // Parsed in the device's default time zone; a null or badly formed startDate throws, is
        // caught and leaves time at 0, which the check below treats as failure.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long time = 0;
        try {
            time = df.parse(startDate).getTime();
        } catch (Exception e) {
            time = 0;
        }
        if (time != 0) {
            // Moves the target from epoch time onto the elapsedRealtime clock, which needs
            // DateGetter in epoch milliseconds: with now = N and target = N + 3,600,000, the start
            // becomes elapsedRealtime() + 3,600,000.
            long workSpaceStartTime = SystemClock.elapsedRealtime() + time - DateGetter.getInstance().getCurrentTime();

            AlarmManagerHelper.AlarmBuilder alarmBuilder = new AlarmManagerHelper.AlarmBuilder();
            if (delayMillis > 0) {
                alarmBuilder.setAlarmRepeatInterval(delayMillis);
            }
            boolean successful = AlarmManagerHelper.getInstance(activity).scheduleAlarm(activity, alarmBuilder.setActivityUrl(activityUrl)
                    .setStartTimeInMillis(workSpaceStartTime)
                    .setNotificationTitle(notificationTitle)
                    .setNotificationContent(notificationMsg));
            int status = 1;
            if (successful) {
                status = 0;
            }
            return status;
        }
        return 1;
    }

    /**
     * 查询本地消息推送
     *
     * @param activity    flutter activity
     * @param activityUrl flutter 地址
     * @return 0有本地消息，1表示没有
     */
    @MainThread
    @Override
    public int getLocalAlarm(@Nullable Activity activity, @Nullable String activityUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, activityUrl}, this, changeQuickRedirect, false, 7237, new Class[]{Activity.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // The sense is inverted: 0 means an alarm exists, 1 means none.
        return AlarmManagerHelper.getInstance(activity).hasAlarm(activity, activityUrl) ? 0 : 1;

    }


    /**
     * 删除消息推送
     *
     * @param activity    flutter activity
     * @param activityUrl flutter 地址
     */
    @MainThread
    @Override
    public int cancelLocalAlarm(@Nullable Activity activity, @Nullable String activityUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, activityUrl}, this, changeQuickRedirect, false, 7238, new Class[]{Activity.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        AlarmManagerHelper.getInstance(activity).cancelAlarm(activity, activityUrl);
        // Returns 0 whether or not an alarm was present to cancel.
        return 0;
    }
}

/*
 * Schedules one local-push alarm through AlarmManagerHelper, fires it under Robolectric and checks
 * the notification that results. DatabaseHelper is given an open helper first, because the helper
 * records alarms there. The test reads the alarm back from the AlarmManager shadow, sends its
 * PendingIntent by hand and idles the main looper. It then looks at the posted notification and at
 * the helper's own record of the alarm.
 */
package com.qualerel.android.module.localpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.qualerel.android.initializer.app.database.DBOpenHelperBuilder;
import com.qualerel.android.module.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmManagerHelperTest {

    /** A scheduled alarm is stored, fires to the manifest receiver, and its notification opens the url. */
    @Test
    public void firedAlarmNotifiesWithActivityUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives DatabaseHelper an open helper at DB_VERSION before scheduleAlarm or hasAlarm touch
        // the stored alarms.
        DatabaseHelper.setOpenHelper(new DatabaseHelper.PresetDBOpenHelper(app, DBOpenHelperBuilder.DB_VERSION));
        String url = "tctclient://web/main?id=7";
        AlarmManagerHelper helper = AlarmManagerHelper.getInstance(app);

        // scheduleAlarm reports success with true, and hasAlarm then finds the alarm by its
        // activity url.
        assertTrue(helper.scheduleAlarm(app, new AlarmManagerHelper.AlarmBuilder().setActivityUrl(url)
                .setNotificationTitle("Sale").setNotificationContent("Starts now").setStartTimeInMillis(5000)));
        assertTrue(helper.hasAlarm(app, url));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // The start time of 5000 passes through unchanged as the ELAPSED_REALTIME_WAKEUP trigger
        // time.
        assertEquals(5000, alarm.triggerAtTime);
        // Sending the alarm's PendingIntent by hand fires it. The main looper is idled next so the
        // broadcast and what it posts run before the checks.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        // The url is read back with getActivityUrlFromIntent from the intent saved in the
        // notification's content PendingIntent.
        assertEquals(url, AlarmManagerHelper.getActivityUrlFromIntent(
                shadowOf(posted.get(0).contentIntent).getSavedIntent()));
        // a one-off alarm is removed once it has fired
        assertFalse(helper.hasAlarm(app, url));
    }
}

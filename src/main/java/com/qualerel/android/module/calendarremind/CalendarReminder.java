/*
 * Adds, finds and deletes events in the device calendar through the CalendarContract content
 * provider. addReminder, removeReminder and checkReminder first request calendar read and write
 * permission through the hosting BaseActivity. In the permission callback they call the
 * synchronous helpers hasReminder, addEvent or removeEvent, then report a Status to the listener.
 * Events match on equal title and, where the info's value is nonzero, exact start and end millis.
 * Adding resolves a calendar id first, reusing the first calendar row or inserting one under this
 * class's account, then inserts the event and finally attaches one alert reminder to it.
 */
package com.qualerel.android.module.calendarremind;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.permission.PermissionConfig;
import com.qualerel.permission.PermissionListener;
import com.qualerel.permission.PermissionUtils;

import java.util.TimeZone;

/**
 * 日历提醒
 */
public class CalendarReminder {
    /**
     * Hot-patch hook shared by this class's PatchProxy guards; a supported patch replaces both the
     * body and the return value of the guarded method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Provider tables used: calendars to find or create the owning calendar, events for the
     * reminder entries, and reminders for the alert attached to each event.
     */
    private final Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
    private final Uri eventUri = CalendarContract.Events.CONTENT_URI;
    private final Uri reminderUri = CalendarContract.Reminders.CONTENT_URI;

    /**
     * Account and naming values are written only by insertCalendar; queryCalendarId does not
     * filter on them, so any existing calendar row is reused.
     */
    private final String calendarName = "tc_calendar_remind";
    private final String accountEmail = "android@travel.example";
    private final String accountType = "com.qualerel.android";
    private final String displayName = "m.travel.example";
    /**
     * The asynchronous methods work only when this is a BaseActivity; the synchronous helpers use
     * it without a null check, except removeEventById.
     */
    private Context context;

    public CalendarReminder(Context context) {
        this.context = context;
    }

    /**
     * Result codes passed to ReminderListener.
     */
    public enum Status {
        /**
         * 提醒结果
         */
        SUCCESS(0), FAIL(1), HAS_REMIND(2), ERR_PERMISSION(3), NO_REMIND(4);
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Numeric code in declaration order, SUCCESS 0 through NO_REMIND 4.
         */
        public int status;

        Status(int status) {
            this.status = status;
        }
    }

    /**
     * 结果监听器
     */
    public interface ReminderListener {
        /**
         * Not called when the permission result array is null or short, when the user is sent to
         * settings, or when no permission request was made.
         */
        void onResult(Status status);
    }

    /**
     * Request code handed to requestPermissionsByClick together with both calendar permissions.
     */
    private final int permissionRequestCode = 6868;
    /**
     * Order matters: the callbacks read grantResults[0] as the read result and grantResults[1] as
     * the write result, and they need at least two entries.
     */
    private final String[] permissions = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    /**
     * 申请日历权限
     */
    private void requestPermissions(PermissionListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 20820, new Class[]{PermissionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the context is not a BaseActivity, no request is made and no callback runs, so the
        // listener never hears back.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.requestPermissionsByClick(activity, permissions, permissionRequestCode, listener);

        }
    }

    /**
     * 添加提醒事件
     *
     * @param remindInfo
     * @param listener
     */
    public void addReminder(final ReminderInfo remindInfo, final ReminderListener listener) {
        if (PatchProxy.proxy(new Object[]{remindInfo, listener}, this, changeQuickRedirect, false, 20824, new Class[]{ReminderInfo.class, ReminderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null info ends silently, without any listener call.
        if (remindInfo == null) {
            return;
        }
        // All remaining work happens inside the permission callback, so the result reaches the
        // listener asynchronously.
        requestPermissions(new PermissionListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 20832, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null or short result array makes the callback return without reporting
                // anything.
                if (grantResults != null && grantResults.length >= CalendarReminder.this.permissions.length) {
                    if (grantResults[0] == PermissionConfig.GRANTED && grantResults[1] == PermissionConfig.GRANTED) {
                        // With both permissions granted, an already matching event reports
                        // HAS_REMIND and stops, so this path never inserts the same title and
                        // times twice.
                        if (hasReminder(remindInfo)) {
                            // 已存在事件
                            if (listener != null) {
                                listener.onResult(Status.HAS_REMIND);
                            }
                            return;
                        }
                        // addEvent returns -1 for a missing title or description, no calendar id,
                        // an event id of 0 or a failed reminder insert; any other value is treated
                        // as success.
                        long result = addEvent(remindInfo);
                        if (result == -1) {
                            if (listener != null) {
                                listener.onResult(Status.FAIL);
                            }
                        } else {
                            if (listener != null) {
                                listener.onResult(Status.SUCCESS);
                            }
                        }

                    } else if (grantResults[0] == PermissionConfig.DENIED_FOREVER || grantResults[1] == PermissionConfig.DENIED_FOREVER) {
                        // If either permission is permanently denied, a settings dialog is shown
                        // instead and the listener is not called.
                        PermissionUtils.showGotoSettingDialogs((Activity) context, CalendarReminder.this.permissions);
                    } else {
                        // Any other denial reports ERR_PERMISSION.
                        if (listener != null) listener.onResult(Status.ERR_PERMISSION);
                        return;
                    }
                }
            }
        });
    }

    /**
     * 通过ID删除事件提醒
     *
     * @param eventId
     * @return
     */
    public int removeEventById(long eventId) {
        // Deletes one event by its provider id. It returns the deleted row count, or -1 when
        // context is null or the events table is empty; the full-table query serves only as that
        // emptiness check.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Long(eventId)}, this, changeQuickRedirect, false, 20831, new Class[]{long.class}, int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        if (context == null) {
            return -1;
        }
        Cursor cursor = context.getContentResolver().query(eventUri, null, null, null, null);
        //删除匹配的日历事件
        if (cursor != null && cursor.getCount() > 0) {
            Uri deleteUri = ContentUris.withAppendedId(eventUri, eventId);
            // Deleting an id that is no longer present yields 0 rows rather than -1, so 0 means
            // nothing was removed.
            int rows = context.getContentResolver().delete(deleteUri, null, null);
            cursor.close();
            return rows;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
    }

    /**
     * 删除事件提醒
     *
     * @param remindInfo
     * @return
     */
    public int removeEvent(ReminderInfo remindInfo) {
        // Deletes every event that matches remindInfo. It returns -1 when nothing matched,
        // otherwise the row count of the last delete. A null remindInfo returns -1.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{remindInfo}, this, changeQuickRedirect, false, 20830, new Class[]{ReminderInfo.class}, int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        if (remindInfo == null) {
            return -1;
        }

        int eventId = -1;
        // Requires a non-null context.
        Cursor cursor = context.getContentResolver().query(eventUri, null, null, null, null);
        //删除匹配的日历事件
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                long startTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
                long endTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND));
                boolean isEqualTitle = TextUtils.equals(remindInfo.title, title);
                // A zero time in remindInfo matches any row. A nonzero time must equal the row
                // value exactly, and that row value must be positive. Example: startTime 0 matches
                // every row with the same title; startTime 5000 matches only rows whose DTSTART is
                // 5000.
                boolean isEqualStartTime = true;
                if (remindInfo.startTime != 0) {
                    isEqualStartTime = startTime > 0 && remindInfo.startTime == startTime;
                }
                boolean isEqualEndTime = true;
                if (remindInfo.endTime != 0) {
                    isEqualEndTime = endTime > 0 && remindInfo.endTime == endTime;
                }
                if (isEqualTitle && isEqualStartTime && isEqualEndTime) {
                    // The _ID is read as an int and then overwritten by the delete count, so the
                    // value returned is a count, not an id.
                    eventId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                    Uri deleteUri = ContentUris.withAppendedId(eventUri, eventId);
                    int rows = context.getContentResolver().delete(deleteUri, null, null);
                    eventId = rows;
                }
                // Scanning continues after a match, so several events sharing the title and times
                // are all deleted.
                cursor.moveToNext();
            }
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return eventId;
    }

    /**
     * 删除事件提醒
     *
     * @param remindInfo
     * @param listener
     */
    public void removeReminder(final ReminderInfo remindInfo, final ReminderListener listener) {
        // Same permission flow as addReminder, but a null remindInfo is not rejected up front;
        // removeEvent then returns -1 and FAIL is reported.
        if (PatchProxy.proxy(new Object[]{remindInfo, listener}, this, changeQuickRedirect, false, 20829, new Class[]{ReminderInfo.class, ReminderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        requestPermissions(new PermissionListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 20834, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
                    return;
                }
                if (grantResults != null && grantResults.length >= CalendarReminder.this.permissions.length) {
                    if (grantResults[0] == PermissionConfig.GRANTED && grantResults[1] == PermissionConfig.GRANTED) {
                        int result = removeEvent(remindInfo);
                        // Zero counts as success, so a matched event whose delete removed no rows
                        // still reports SUCCESS.
                        if (result > -1) {
                            if (listener != null) {
                                listener.onResult(Status.SUCCESS);
                            }
                        } else {
                            if (listener != null) {
                                listener.onResult(Status.FAIL);
                            }
                        }
                    } else if (grantResults[0] == PermissionConfig.DENIED_FOREVER || grantResults[1] == PermissionConfig.DENIED_FOREVER) {
                        PermissionUtils.showGotoSettingDialogs((Activity) context, CalendarReminder.this.permissions);
                    } else {
                        if (listener != null) listener.onResult(Status.ERR_PERMISSION);
                        return;
                    }
                }
            }
        });
    }

    /**
     * 查询是否存在提示事件
     *
     * @param remindInfo
     * @param listener
     */
    public void checkReminder(final ReminderInfo remindInfo, final ReminderListener listener) {
        // After permission it reports HAS_REMIND or NO_REMIND; a null remindInfo gives NO_REMIND
        // because hasReminder returns false for it.
        if (PatchProxy.proxy(new Object[]{remindInfo, listener}, this, changeQuickRedirect, false, 20827, new Class[]{ReminderInfo.class, ReminderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        requestPermissions(new PermissionListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 20833, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
                    return;
                }
                if (grantResults != null && grantResults.length >= CalendarReminder.this.permissions.length) {
                    if (grantResults[0] == PermissionConfig.GRANTED && grantResults[1] == PermissionConfig.GRANTED) {
                        boolean exist = hasReminder(remindInfo);
                        if (exist) {
                            // 已存在事件
                            if (listener != null) {
                                listener.onResult(Status.HAS_REMIND);
                            }
                        } else {
                            if (listener != null) {
                                listener.onResult(Status.NO_REMIND);
                            }
                        }
                    } else if (grantResults[0] == PermissionConfig.DENIED_FOREVER || grantResults[1] == PermissionConfig.DENIED_FOREVER) {
                        PermissionUtils.showGotoSettingDialogs((Activity) context, CalendarReminder.this.permissions);
                    } else {
                        if (listener != null) listener.onResult(Status.ERR_PERMISSION);
                        return;
                    }
                }
            }
        });
    }

    /**
     * 查询是否存在提示事件
     *
     * @param info
     * @return
     */
    public boolean hasReminder(ReminderInfo info) {
        // Synchronous scan of all events using the same matching rules as removeEvent; it is true
        // as soon as any row has matched. Callers outside the permission flow need READ_CALENDAR,
        // which the provider query requires.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 20828, new Class[]{ReminderInfo.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        if (info == null) {
            return false;
        }
        boolean exist = false;
        int eventId = -1;
        Cursor cursor = context.getContentResolver().query(eventUri, null, null, null, null);
        //查找匹配的日历事件
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                long startTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
                long endTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND));
                boolean isEqualTitle = TextUtils.equals(info.title, title);
                boolean isEqualStartTime = true;
                if (info.startTime != 0) {
                    isEqualStartTime = startTime > 0 && info.startTime == startTime;
                }
                boolean isEqualEndTime = true;
                if (info.endTime != 0) {
                    isEqualEndTime = endTime > 0 && info.endTime == endTime;
                }
                if (isEqualTitle && isEqualStartTime && isEqualEndTime) {
                    // Only records that a match exists; the loop still visits every row.
                    eventId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                }
                cursor.moveToNext();
            }
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        if (eventId != -1) {
            exist = true;
        }
        return exist;
    }

    /**
     * 插入提醒事件
     * 1. 先插入Calendars表，没有才插入
     * 2. 插入Events表
     * 3. 插入Reminders表
     *
     * @param info
     */
    private long addEvent(ReminderInfo info) {
        // Steps run in a fixed order: resolve the calendar id, insert the event, then attach the
        // reminder, because the reminder row needs the new event id.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 20825, new Class[]{ReminderInfo.class}, Long.TYPE);
        if (patchResult.isSupported) {
            return (Long) patchResult.result;
        }

        long eventId = -1;
        // Title and description are both required; info itself must not be null, which addReminder
        // checks before calling.
        if (TextUtils.isEmpty(info.title) || TextUtils.isEmpty(info.description)) {
            return eventId;
        }
        long calendarId = getOrCreateCalendarId();
        // calendarId is -1 when neither the query nor the insert produced a row.
        if (calendarId >= 0) {
            try {
                ContentValues values = new ContentValues();
                //开始、结束时间与标题
                values.put(CalendarContract.Events.DTSTART, info.startTime);
                values.put(CalendarContract.Events.DTEND, info.endTime);
                values.put(CalendarContract.Events.TITLE, info.title);
                //地点
                if (!TextUtils.isEmpty(info.location)) {
                    values.put(CalendarContract.Events.EVENT_LOCATION, info.location);
                }
                //描述
                values.put(CalendarContract.Events.DESCRIPTION, info.description);
                //日历id与时区
                values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                //插入Events表
                Uri uri = context.getContentResolver().insert(eventUri, values);
                eventId = ContentUris.parseId(uri);
                // An id of 0 is treated as failure, the same as -1.
                if (eventId != 0) {
                    // remindMillis is the lead time before the event start. Example: 600000 ms
                    // gives a 10-minute alert.
                    boolean flag = insertReminder(eventId, info.remindMillis);
                    if (!flag) {
                        eventId = -1;
                    }
                } else {
                    eventId = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            eventId = -1;
        }
        return eventId;
    }

    /**
     * 添加日历快速事件提醒
     *
     * @param eventId
     * @param remindMillis 默认提醒时间（毫秒）
     * @return
     */
    private boolean insertReminder(long eventId, long remindMillis) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Long(eventId), new Long(remindMillis)}, this, changeQuickRedirect, false, 20826, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        boolean flag = false;
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, eventId);
        //毫秒转换为分钟
        values.put(CalendarContract.Reminders.MINUTES, remindMillis / 1000 / 60);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(reminderUri, values);
        // Success requires a returned uri whose id is not -1.
        if (uri != null && ContentUris.parseId(uri) != -1) {
            flag = true;
        }
        return flag;
    }

    /**
     * 查询日历ID
     */
    private long queryCalendarId() {
        // Returns the _ID of the first calendar row, whatever account owns it, or -1 when the
        // table is empty or the query returns null; a null projection reads all columns.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20822, new Class[0], Long.TYPE);
        if (patchResult.isSupported) {
            return (Long) patchResult.result;
        }

        long calendarId = -1;
        //查询日历ID
        String[] projection = null;
        Cursor cursor = context.getContentResolver().query(calendarUri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                calendarId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
            cursor.close();
        }
        return calendarId;
    }

    /**
     * 获取日历ID，没有则创建新ID
     *
     * @return
     */
    private long getOrCreateCalendarId() {
        // A new calendar is inserted only when no calendar row exists at all.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20821, new Class[0], Long.TYPE);
        if (patchResult.isSupported) {
            return (Long) patchResult.result;
        }

        long calendarId = queryCalendarId();
        if (calendarId == -1) {
            calendarId = insertCalendar();
        }
        return calendarId;
    }

    /**
     * 插入日历
     *
     * @return
     */
    private long insertCalendar() {
        // Creates a local calendar from this class's account fields: visible, blue, owner access
        // level, synced and set to the device time zone. It returns the new id, or -1 when insert
        // returns null.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20823, new Class[0], Long.TYPE);
        if (patchResult.isSupported) {
            return (Long) patchResult.result;
        }

        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, calendarName);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName);
        //可见与颜色
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        //权限
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        //是否同步
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        //设置时区
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        //所有者账户
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountEmail);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        //增加账户
        Uri calendarUriAccount = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();
        Uri uri = context.getContentResolver().insert(calendarUriAccount, value);
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    /**
     * 创建提醒信息
     */
    public static class ReminderInfo {
        /**
         * Value object that serves as both the data to insert and the key for matching existing
         * events.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public String description;
        /**
         * Optional; written only when non-empty and never used for matching.
         */
        public String location;
        /**
         * Epoch millis, where 0 means unset: hasReminder and removeEvent then accept any value,
         * while addEvent still writes 0 as DTSTART.
         */
        public long startTime;
        public long endTime;
        /**
         * Alert lead time in millis, truncated to whole minutes when the reminder row is written.
         */
        public long remindMillis;

        /**
         * @param title          标题
         * @param description    描述
         * @param startTime      毫秒
         * @param endTime        毫秒
         * @param remindMillis   毫秒
         */
        public ReminderInfo(String title, String description, long startTime, long endTime, long remindMillis
        ) {
            this.title = title;
            this.description = description;
            this.startTime = startTime;
            this.endTime = endTime;
            this.remindMillis = remindMillis;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}

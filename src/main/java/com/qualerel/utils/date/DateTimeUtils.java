/*
 * Formats, parses and compares dates for display, taking "now" from DateGetter so that it follows
 * the server offset. Fixed patterns live in shared static formatters built with the default locale
 * when the class loads. Flexible patterns come from a DateSuffix through formatDateString and
 * formatDateWithSuffix. The string helpers parse with the full "yyyy-MM-dd HH:mm:ss" pattern and
 * then reformat, and the three parse methods return the current server-aligned time on a
 * ParseException instead of failing. clearDate and clearTimeOfDay change the Calendar passed in,
 * while truncateDate and truncateTime work on a fresh Calendar from DateGetter.
 */
package com.qualerel.utils.date;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.utils.string.style.StringFormatBuilder;
import com.qualerel.utils.string.style.StyleString;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    private static final SimpleDateFormat DATE_FORMAT;
    private static final SimpleDateFormat FULL_FORMAT;
    public static final long MILLIS_PER_DAY = 86400000;
    public static final long MILLIS_PER_HOUR = 3600000;
    public static final long MILLIS_PER_MINUTE = 60000;
    public static final long MILLIS_PER_SECOND = 1000;
    private static final SimpleDateFormat MINUTE_FORMAT;
    private static final SimpleDateFormat SHORT_TIME_FORMAT;
    private static final SimpleDateFormat SHORT_WEEKDAY_FORMAT;
    private static final String TAG = "DateTimeUtils";
    private static final SimpleDateFormat TIME_FORMAT;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Full weekday name in the default locale. Like the formats set in the static block, it
     * captures the locale when the class loads, so a later locale change does not reach these
     * shared instances.
     */
    private static final SimpleDateFormat WEEKDAY_FORMAT = new SimpleDateFormat("EEEE", Locale.getDefault());

    static {
        Locale locale = Locale.getDefault();
        FULL_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", locale);
        DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", locale);
        TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", locale);
        SHORT_TIME_FORMAT = new SimpleDateFormat("HH:mm", locale);
        SHORT_WEEKDAY_FORMAT = new SimpleDateFormat("EE", locale);
    }

    public static Calendar clearDate(Calendar calendar) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{calendar}, null, changeQuickRedirect, true, 37137, new Class[]{Calendar.class}, Calendar.class);
        if (proxy.isSupported) {
            return (Calendar) proxy.result;
        }
        if (calendar == null) {
            return null;
        }
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; the time-of-day fields are left as
        // they were, and the Calendar passed in is changed and returned.
        calendar.set(1, 0);
        calendar.set(2, 0);
        calendar.set(5, 0);
        return calendar;
    }

    public static Calendar clearTimeOfDay(Calendar calendar) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{calendar}, null, changeQuickRedirect, true, 37134, new Class[]{Calendar.class}, Calendar.class);
        if (proxy.isSupported) {
            return (Calendar) proxy.result;
        }
        if (calendar == null) {
            return null;
        }
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, which moves the
        // Calendar to midnight at the start of its own day in its own zone; the argument itself is
        // changed and returned.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar;
    }

    public static int daysBetween(Calendar start, Calendar end) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{start, end}, null, changeQuickRedirect, true, 37129, new Class[]{Calendar.class, Calendar.class}, Integer.TYPE);
        // Counts whole 86 400 000 ms spans between the two instants, truncated toward zero: 1.9
        // days gives 1, and an end 1.9 days before the start gives -1. Unlike daysBetweenDates,
        // the times of day matter here.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) ((end.getTimeInMillis() - start.getTimeInMillis()) / 86400000);
    }

    public static int daysBetweenDates(Calendar start, Calendar end) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{start, end}, null, changeQuickRedirect, true, 37130, new Class[]{Calendar.class, Calendar.class}, Integer.TYPE);
        // Both Calendars are cloned before clearTimeOfDay, so the callers' objects stay unchanged;
        // from 23:00 on one day to 01:00 on the next gives 1 here, while daysBetween gives 0.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) ((clearTimeOfDay((Calendar) end.clone()).getTimeInMillis() - clearTimeOfDay((Calendar) start.clone()).getTimeInMillis()) / 86400000);
    }

    public static String formatClock(Date date, boolean withSeconds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, new Byte(withSeconds ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 37125, new Class[]{Date.class, Boolean.TYPE}, String.class);
        // withSeconds chooses "HH:mm:ss" over "HH:mm"; only the clock part of the date is shown.
        return proxy.isSupported ? (String) proxy.result : withSeconds ? TIME_FORMAT.format(date) : SHORT_TIME_FORMAT.format(date);
    }

    public static String formatDate(String dateString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateString}, null, changeQuickRedirect, true, 37136, new Class[]{String.class}, String.class);
        // Null or empty input gives null. Other input is parsed as "yyyy-MM-dd HH:mm:ss" and
        // rewritten as "yyyy-MM-dd", because an empty day separator with a null hour ends the
        // pattern at the day. Text that does not parse yields the current date, not null.
        return proxy.isSupported ? (String) proxy.result : TextUtils.isEmpty(dateString) ? null : formatDateString(dateString, new DateSuffix("-", "-", "", null, null, null));
    }

    public static String formatDateOnly(Date date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 37126, new Class[]{Date.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : DATE_FORMAT.format(date);
    }

    public static String formatDateString(String dateString, DateSuffix dateSuffix) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateString, dateSuffix}, null, changeQuickRedirect, true, 37128, new Class[]{String.class, DateSuffix.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (dateSuffix == null) {
            // A missing suffix throws rather than falling back to a default pattern.
            throw new RuntimeException("No datetime suffix supplied.");
        }
        SimpleDateFormat buildFormat = dateSuffix.buildFormat();
        // parseDateTime reports no parse error: text that fails the full pattern is replaced by
        // the current server-aligned time, and that time is what gets formatted.
        return buildFormat.format(parseDateTime(dateString));
    }

    public static Spanned formatDuration(Context context, long duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Long(duration)}, null, changeQuickRedirect, true, 37132, new Class[]{Context.class, Long.TYPE}, Spanned.class);
        return proxy.isSupported ? (Spanned) proxy.result : formatDurationStyled(context, duration, -1, -1);
    }

    public static String formatDateTimeOrMinute(Date date, boolean withSeconds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, new Byte(withSeconds ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 37124, new Class[]{Date.class, Boolean.TYPE}, String.class);
        // Only the seconds branch replaces a null date with the current time, through
        // formatFullDateTime; the minute branch passes the date to MINUTE_FORMAT as given.
        return proxy.isSupported ? (String) proxy.result : withSeconds ? formatFullDateTime(date != null ? date : DateGetter.getInstance().getDate()) : MINUTE_FORMAT.format(date);
    }

    public static String formatDateWithSuffix(Date date, DateSuffix dateSuffix) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, dateSuffix}, null, changeQuickRedirect, true, 37127, new Class[]{Date.class, DateSuffix.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (dateSuffix == null) {
            throw new RuntimeException("No datetime unit supplied.");
        }
        SimpleDateFormat buildFormat = dateSuffix.buildFormat();
        // Unlike formatDateString, there is no parsing step: the Date is formatted directly with
        // the pattern the suffix builds.
        return buildFormat.format(date);
    }

    public static String formatFullDateTime(Date date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 37123, new Class[]{Date.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (date == null) {
            // Null stands for now, taken from DateGetter so that the server offset is included.
            date = DateGetter.getInstance().getDate();
        }
        return FULL_FORMAT.format(date);
    }

    // Once a larger unit is shown, every smaller unit is shown too, padded with "00"
    public static Spanned formatDurationStyled(Context context, long duration, int numberColor, int unitColor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Long(duration), new Integer(numberColor), new Integer(unitColor)}, null, changeQuickRedirect, true, 37133, new Class[]{Context.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, Spanned.class);
        if (proxy.isSupported) {
            return (Spanned) proxy.result;
        }
        // Each unit is what remains after the larger units are taken out. For 90 061 000 ms: days
        // 1, hours 25 − 24 = 1, minutes 1 501 − 1 440 − 60 = 1, and seconds 90 061 − 86 400 − 3
        // 600 − 60 = 1. The result shown is "01天01小时01分钟01秒".
        long days = duration / MILLIS_PER_DAY;
        long totalHours = duration / MILLIS_PER_HOUR;
        long dayHours = 24 * days;
        long hours = totalHours - dayHours;
        long totalMinutes = duration / MILLIS_PER_MINUTE;
        long dayMinutes = dayHours * 60;
        long hourMinutes = hours * 60;
        long minutes = totalMinutes - dayMinutes - hourMinutes;
        long seconds = duration / MILLIS_PER_SECOND - dayMinutes * 60 - hourMinutes * 60 - 60 * minutes;
        StringFormatBuilder stringFormatBuilder = new StringFormatBuilder();
        // Days are neither capped nor wrapped, so 100 days print as "100". Zero, negative and
        // sub-second durations leave every unit at or below zero, so nothing is appended.
        boolean hasDays = days > 0;
        if (hasDays) {
            stringFormatBuilder.appendStyle(new StyleString(context, String.format(Locale.getDefault(), "%02d", Long.valueOf(days))).foregroundColor(numberColor));
            // The unit labels are the Chinese words for day, hour, minute and second; each label
            // takes unitColor while the digits take numberColor.
            stringFormatBuilder.appendStyle(new StyleString(context, "天").foregroundColor(unitColor));
        }
        if (hours > 0) {
            stringFormatBuilder.appendStyle(new StyleString(context, String.format(Locale.getDefault(), "%02d", Long.valueOf(hours))).foregroundColor(numberColor));
            stringFormatBuilder.appendStyle(new StyleString(context, "小时").foregroundColor(unitColor));
        } else if (hasDays) {
            stringFormatBuilder.appendStyle(new StyleString(context, "00").foregroundColor(numberColor));
            stringFormatBuilder.appendStyle(new StyleString(context, "小时").foregroundColor(unitColor));
        }
        // hasHours is true if hours or days were shown, so 3 600 000 ms gives "01小时" followed by
        // "00分钟" and "00秒".
        boolean hasHours = hours > 0 || hasDays;
        if (minutes > 0) {
            stringFormatBuilder.appendStyle(new StyleString(context, String.format(Locale.getDefault(), "%02d", Long.valueOf(minutes))).foregroundColor(numberColor));
            stringFormatBuilder.appendStyle(new StyleString(context, "分钟").foregroundColor(unitColor));
        } else if (hasHours) {
            stringFormatBuilder.appendStyle(new StyleString(context, "00").foregroundColor(numberColor));
            stringFormatBuilder.appendStyle(new StyleString(context, "分钟").foregroundColor(unitColor));
        }
        boolean hasMinutes = minutes > 0 || hasHours;
        if (seconds > 0) {
            // %02d pads single digits, so 5 seconds print as "05".
            stringFormatBuilder.appendStyle(new StyleString(context, String.format("%02d", Long.valueOf(seconds))).foregroundColor(numberColor));
            stringFormatBuilder.appendStyle(new StyleString(context, "秒").foregroundColor(unitColor));
        } else if (hasMinutes) {
            stringFormatBuilder.appendStyle(new StyleString(context, "00").foregroundColor(numberColor));
            stringFormatBuilder.appendStyle(new StyleString(context, "秒").foregroundColor(unitColor));
        }
        return stringFormatBuilder.getSpanned();
    }

    public static String formatNow() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37131, new Class[0], String.class);
        // Current server-aligned time in "yyyy-MM-dd HH:mm:ss".
        return proxy.isSupported ? (String) proxy.result : FULL_FORMAT.format(DateGetter.getInstance().getDate());
    }

    public static String formatTime(String dateString, boolean withSeconds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateString, new Byte(withSeconds ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 37139, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (withSeconds) {
            // The input must match "yyyy-MM-dd HH:mm:ss". The date units are null, so only
            // "HH:mm:ss" is written here, or "HH:mm" in the branch below, where the empty minute
            // separator ends the pattern.
            return formatDateString(dateString, new DateSuffix(null, null, null, ":", ":", ""));
        }
        return formatDateString(dateString, new DateSuffix(null, null, null, ":", "", null));
    }

    public static String formatWeekday(Date date, boolean shortName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, new Byte(shortName ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 37121, new Class[]{Date.class, Boolean.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : shortName ? SHORT_WEEKDAY_FORMAT.format(date) : WEEKDAY_FORMAT.format(date);
    }

    public static String formatWeekdayString(String dateString, boolean shortName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateString, new Byte(shortName ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 37122, new Class[]{String.class, Boolean.TYPE}, String.class);
        // A string that does not parse gives the weekday of the current time.
        return proxy.isSupported ? (String) proxy.result : formatWeekday(parseDateTime(dateString), shortName);
    }

    public static boolean isSameDay(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 37140, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Calendar now = DateGetter.getInstance().getCalendar();
        Calendar target = DateGetter.getInstance().getCalendar();
        target.setTimeInMillis(time);
        // Both Calendars come from DateGetter, so now includes the server offset while time is
        // taken as given. Fields 1, 2 and 5 (YEAR, MONTH, DAY_OF_MONTH) compare calendar days in
        // the Calendar's zone, not a 24-hour distance.
        return now.get(1) == target.get(1) && now.get(2) == target.get(2) && now.get(5) == target.get(5);
    }

    public static boolean isSameWeek(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 37141, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Calendar now = DateGetter.getInstance().getCalendar();
        Calendar target = DateGetter.getInstance().getCalendar();
        target.setTimeInMillis(time);
        // Count Sunday as the last day of the previous week
        if (now.get(7) == 1) {
            now.add(5, -1);
        }
        if (target.get(7) == 1) {
            target.add(5, -1);
        }
        // Field 3 is WEEK_OF_YEAR. Dates of one week lie less than seven days apart, which tells
        // apart equal week numbers from different years.
        return now.get(3) == target.get(3) && Math.abs(now.getTimeInMillis() - target.getTimeInMillis()) < 7 * MILLIS_PER_DAY;
    }

    public static Date parseDate(String dateString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateString}, null, changeQuickRedirect, true, 37119, new Class[]{String.class}, Date.class);
        if (proxy.isSupported) {
            return (Date) proxy.result;
        }
        try {
            // The pattern is "yyyy-MM-dd". parse may stop before the end of the text, so a
            // trailing time is ignored, and only a ParseException falls back to the current time.
            return DATE_FORMAT.parse(dateString);
        } catch (ParseException unused) {
            return DateGetter.getInstance().getDate();
        }
    }

    public static Date parseDateTime(String dateString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateString}, null, changeQuickRedirect, true, 37118, new Class[]{String.class}, Date.class);
        if (proxy.isSupported) {
            return (Date) proxy.result;
        }
        try {
            // A date-only string lacks the hour field and fails here, so it comes back as the
            // current time rather than as midnight.
            return FULL_FORMAT.parse(dateString);
        } catch (ParseException unused) {
            return DateGetter.getInstance().getDate();
        }
    }

    public static Date parseMinute(String dateString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateString}, null, changeQuickRedirect, true, 37120, new Class[]{String.class}, Date.class);
        if (proxy.isSupported) {
            return (Date) proxy.result;
        }
        try {
            // Same fallback as parseDateTime, for strings in "yyyy-MM-dd HH:mm".
            return MINUTE_FORMAT.parse(dateString);
        } catch (ParseException unused) {
            return DateGetter.getInstance().getDate();
        }
    }

    public static Date truncateDate(Date date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 37138, new Class[]{Date.class}, Date.class);
        if (proxy.isSupported) {
            return (Date) proxy.result;
        }
        if (date == null) {
            return null;
        }
        Calendar calendar = DateGetter.getInstance().getCalendar();
        // The DateGetter Calendar supplies only its zone and settings: setTime replaces its
        // instant before clearDate rewrites year, month and day, which keeps the time of day.
        calendar.setTime(date);
        return clearDate(calendar).getTime();
    }

    public static Date truncateTime(Date date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 37135, new Class[]{Date.class}, Date.class);
        if (proxy.isSupported) {
            return (Date) proxy.result;
        }
        if (date == null) {
            return null;
        }
        Calendar calendar = DateGetter.getInstance().getCalendar();
        calendar.setTime(date);
        // Returns midnight at the start of the date's day in the Calendar's zone; null gives null.
        Calendar clearTimeOfDay = clearTimeOfDay(calendar);
        clearTimeOfDay.getTime();
        return clearTimeOfDay.getTime();
    }
}

/*
 * Date and time helpers that work in a fixed GMT+8 zone: they build GMT+8 calendars and
 * formatters, parse "yyyy-MM-dd", "yyyyMMdd", all-digit millisecond and "/Date(millis+zone)/"
 * strings, format results with caller-supplied patterns, and count day differences. Calendars come
 * from getGmt8Calendar, a new one per call, so no calendar is shared between callers. Every method
 * first hands its arguments and its own numeric id to PatchProxy.proxy; when that result reports
 * isSupported, its value is returned and the body below is skipped.
 */
package com.velralio.utils;

import android.text.format.DateFormat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class CalendarUtils {
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    /**
     * Redirect hook passed to every PatchProxy.proxy call in this class; being public and static,
     * it can be assigned from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int VALUE_TWO = 2;
    @SuppressWarnings("unused")
    private static final String TAG = "CalendarUtils";

    public static void clearTime(Calendar calendar) {
       if (PatchProxy.proxy(new Object[]{calendar}, null, changeQuickRedirect, true, 6948, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
           return;
       }
        if (calendar == null) {
            return;
        }
        // Fields are set in the calendar's own time zone, so a GMT+8 calendar becomes GMT+8
        // midnight of its current day while its date fields stay as they were.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Compares field by field rather than counting days: different years give the year gap, else
     * different months give the month gap, else the day gap. Example: 2024-03-10 against
     * 2023-12-01 gives 1, and 2024-03-10 against 2024-01-25 gives 2. Each field is read in that
     * calendar's own zone.
     */
    public static final int diffYmd(Calendar calendar1, Calendar calendar2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{calendar1, calendar2}, null, changeQuickRedirect, true, 6939, new Class[]{Calendar.class, Calendar.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int y1 = calendar1.get(Calendar.YEAR);
        int y2 = calendar2.get(Calendar.YEAR);
        int m1 = calendar1.get(Calendar.MONTH);
        int m2 = calendar2.get(Calendar.MONTH);
        int d1 = calendar1.get(Calendar.DAY_OF_MONTH);
        int d2 = calendar2.get(Calendar.DAY_OF_MONTH);
        if (y1 == y2) {
            if (m1 == m2) {
                return d1 - d2;
            } else {
                return m1 - m2;
            }
        }
        return y1 - y2;// 简单比较年份
    }

    public static final Date parseDate(String strDate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strDate}, null, changeQuickRedirect, true, 6954, new Class[]{String.class}, Date.class);
        if (proxyResult.isSupported) {
            return (Date) proxyResult.result;
        }
        if (StringUtils.isEmpty(strDate)) {
            return null;
        }
        // The ParsePosition overload returns null instead of throwing when the text doesn't parse,
        // and it ignores text after a valid date, so "2024-05-06T10:00" gives GMT+8 midnight of
        // 2024-05-06.
        return getGmt8DateFormat("yyyy-MM-dd").parse(strDate, new ParsePosition(0));
    }

    public static int diffDays(Calendar date1, Calendar date2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date1, date2}, null, changeQuickRedirect, true, 6941, new Class[]{Calendar.class, Calendar.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Gap between instants in whole days, truncated toward zero by the integer division: 36
        // hours gives 1 and -36 hours gives -1. Calendar dates are not compared, so 23:00 to 01:00
        // the next day gives 0.
        long dateSection = date1.getTimeInMillis() - date2.getTimeInMillis();
        return (int) (dateSection / (1000 * 24 * 3600));
    }

    public static String formatNow(String pattern) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pattern}, null, changeQuickRedirect, true, 6945, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only the current instant is taken from the GMT+8 calendar; the new SimpleDateFormat
        // keeps the default time zone, so the text is rendered in the device's zone, unlike
        // formatters from getGmt8DateFormat.
        Calendar calendar = getGmt8Calendar();
        Date date = calendar.getTime();
        SimpleDateFormat dft = new SimpleDateFormat(pattern);
        return dft.format(date);
    }

    private static final String formatDateString(String format, String date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{format, date}, null, changeQuickRedirect, true, 6953, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (StringUtils.isEmpty(date)) {
            return "";
        }

        // parseDate yields GMT+8 midnight of a leading yyyy-MM-dd, or null for text it can't read,
        // which becomes "". The instant is copied into a GMT+8 calendar so the Android DateFormat
        // pattern renders it in GMT+8.
        Date d = parseDate(date);
        if (d == null) {
            return "";
        }
        long millis = d.getTime();
        Calendar cd = getGmt8Calendar();
        cd.setTimeInMillis(millis);
        return (String) DateFormat.format(format, cd);
    }

    public static final String formatJsonDate(String format, String jsonDate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{format, jsonDate}, null, changeQuickRedirect, true, 6951, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        try {
            if (StringUtils.isEmpty(jsonDate)) {
                return result;
            }
            // Order matters: "(" is tested first so "/Date(...)/" text, which may also hold digits
            // and "-", goes to formatJsonMillis; an all-digit string is epoch millis; otherwise
            // any "-" means yyyy-MM-dd. Examples: "1700000000000" is formatted as millis,
            // "2024-05-06" as that day, "abc" gives "". Any exception, such as digits too long for
            // a long or a "(" with no later "+", is swallowed and "" returned.
            if (jsonDate.contains("(")) {
                return formatJsonMillis(format, jsonDate);
            } else if (Pattern.compile("[0-9]+").matcher(jsonDate).matches()) {
                long millis = Long.parseLong(jsonDate);
                Calendar cd = getGmt8Calendar();
                cd.setTimeInMillis(millis);
                return (String) DateFormat.format(format, cd);
            } else if (jsonDate.contains("-")) {
                return formatDateString(format, jsonDate);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static Calendar parseJsonCalendar(String jsonDate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonDate}, null, changeQuickRedirect, true, 6949, new Class[]{String.class}, Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        // There is no empty check or catch here: null input throws NullPointerException, a missing
        // "+" makes END_INDEX -1 so substring throws, and non-digits throw NumberFormatException.
        // Without "(", FROM_INDEX is -1 and parsing starts at index 0.
        final int FROM_INDEX = jsonDate.indexOf("(");
        // +号之后表示时区，比如+0800，可以忽略时区
        int END_INDEX = jsonDate.indexOf("+", FROM_INDEX + 1);
        // For "/Date(1700000000000+0800)/", FROM_INDEX is 5 and END_INDEX is 19, so the slice is
        // "1700000000000".
        String millisString = jsonDate.substring(FROM_INDEX + 1, END_INDEX);
        long millis = Long.parseLong(millisString);
        Calendar cd = getGmt8Calendar();
        cd.setTimeInMillis(millis);
        return cd;
    }

    /**
     * For "/Date(1700000000000+0800)/" the millis part is "1700000000000". A non-numeric millis
     * part gives "". A missing
     * "+" throws from substring, which sits outside the try.
     */
    public static final String formatJsonMillis(String format, String jsonDate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{format, jsonDate}, null, changeQuickRedirect, true, 6952, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (StringUtils.isEmpty(jsonDate)) {
            return "";
        }
        final int FROM_INDEX = jsonDate.indexOf("(");
        // +号之后表示时区，比如+0800，可以忽略时区
        int END_INDEX = jsonDate.indexOf("+", FROM_INDEX + 1);
        String millisString = jsonDate.substring(FROM_INDEX + 1, END_INDEX);
        Calendar cd = getGmt8Calendar();
        try {
            cd.setTimeInMillis(Long.parseLong(millisString));
        } catch (Exception e) {
            return "";
        }
        // Renders in GMT+8 with Android DateFormat letters; with "yyyy-MM-dd", 1700000000000 ms
        // gives 2023-11-15.
        return (String) DateFormat.format(format, cd);
    }

    public static String formatTomorrow(String pattern) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pattern}, null, changeQuickRedirect, true, 6946, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Calendar calendar = getGmt8Calendar(); 
        // Adding to DAY_OF_MONTH carries into month and year, so Dec 31 becomes Jan 1 of the next
        // year; as in formatNow, the text uses the default zone.
        calendar.add(Calendar.DAY_OF_MONTH, 1); 
        Date date = calendar.getTime(); 
        SimpleDateFormat dft = new SimpleDateFormat(pattern); 
        return dft.format(date); 
    }

    public static final Calendar getGmt8Calendar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6943, new Class[0], Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        // A new calendar at the current instant on every call, with a fixed +8 hour offset and no
        // daylight saving, so callers may change it freely.
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
    }

    public static int daysBetween(Calendar from, Calendar to) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{from, to}, null, changeQuickRedirect, true, 6940, new Class[]{Calendar.class, Calendar.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        Calendar fromDate;
        Calendar toDate;
        // Ordering by instant makes the result non-negative whatever the argument order.
        if (from.after(to)) {
            fromDate = to;
            toDate = from;
        } else {
            fromDate = from;
            toDate = to;
        }
        // Counts calendar days through day-of-year, so time of day is ignored: 23:59 to 00:01 the
        // next day gives 1. Each field is read in its own calendar's zone.
        int fromDay = fromDate.get(Calendar.DAY_OF_YEAR);
        int toDay = toDate.get(Calendar.DAY_OF_YEAR);
        int toYear = toDate.get(Calendar.YEAR);
        if (fromDate.get(Calendar.YEAR) != toYear) {
            // The clone keeps the year stepping below from changing the caller's calendar.
            // Example: 2023-12-31 (day 365) to 2024-01-02 (day 2): fromDay becomes 365 - 365 = 0,
            // the year reaches 2024, and the result is 2 - 0 = 2.
            fromDate = (Calendar) fromDate.clone();
            // 跨年时加上之前各年的天数
            do {
                fromDay -= fromDate.getActualMaximum(Calendar.DAY_OF_YEAR);
                fromDate.add(Calendar.YEAR, 1);
            } while (fromDate.get(Calendar.YEAR) != toYear);
        }
        return toDay - fromDay;
    }

    public static long daysBetweenDates(final String LeaveDate, final String BackDate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{LeaveDate, BackDate}, null, changeQuickRedirect, true, 6942, new Class[]{String.class, String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        // Expects numeric year-month-day parts; a missing part throws
        // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
        // Single-digit parts such as "2024-3-1" also work.
        String[] dateLeave = LeaveDate.split("-");

        String[] dateBack = BackDate.split("-");
        Calendar leave = getGmt8Calendar();
        Calendar back = getGmt8Calendar();
        // Calendar 的月份从0开始
        leave.set(Integer.valueOf(dateLeave[0]), Integer.valueOf(dateLeave[1]) - 1,
                Integer.valueOf(dateLeave[2]));

        // set keeps the current time of day, which daysBetween ignores; the calendar is lenient,
        // so month 13 rolls into the next year.
        back.set(Integer.valueOf(dateBack[0]), Integer.valueOf(dateBack[1]) - 1,
                Integer.valueOf(dateBack[2]));
        // Argument order does not change the sign. Example: "2024-02-27" and "2024-03-01" are days
        // 58 and 61 of leap year 2024, giving 3.
        return daysBetween(leave, back);

    }

    public static SimpleDateFormat getGmt8DateFormat(String pattern) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pattern}, null, changeQuickRedirect, true, 6955, new Class[]{String.class}, SimpleDateFormat.class);
        if (proxyResult.isSupported) {
            return (SimpleDateFormat) proxyResult.result;
        }
        // A new formatter per call, so no SimpleDateFormat, which holds parse state, is shared
        // between callers.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return sdf;
    }

    public static String weekdayName(Date date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 6947, new Class[]{Date.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        final String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = getGmt8Calendar();
        // A null date leaves the calendar at the current time, so today's weekday is returned.
        if (date != null) {
            calendar.setTime(date);
        }
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 indexes this
        // Sunday-first table.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    public static boolean isEarlyMorning() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6950, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Calendar calendar = getGmt8Calendar(); 
        // Hours 0 through 5 in GMT+8 count, so 05:59 is true and 06:00 is false.
        if (calendar.get(Calendar.HOUR_OF_DAY) < 6) {
            return true;
        }
        return false;
    }

    public static Calendar parseCalendar(String format) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{format}, null, changeQuickRedirect, true, 6944, new Class[]{String.class}, Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        SimpleDateFormat df = null;
        // A "-" selects yyyy-MM-dd and anything else yyyyMMdd, so "20240506" and "2024-05-06" give
        // the same day.
        if (format.contains("-")) {
            df = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            df = new SimpleDateFormat("yyyyMMdd");
        }

        Calendar createData = getGmt8Calendar();
        try {
            // The formatter has the default time zone, so the result is midnight in the device's
            // zone held in a GMT+8 calendar; a ParseException makes the method return null.
            createData.setTime(df.parse(format));
        } catch (ParseException e) {
            createData = null;
            e.printStackTrace();
        }
        return createData;
    }

}

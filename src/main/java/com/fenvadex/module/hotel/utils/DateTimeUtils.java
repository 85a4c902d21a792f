package com.fenvadex.module.hotel.utils;

import com.velralio.android.hotelproxy.utils.CalendarUtils;

import java.util.Calendar;

/**
 * Date helpers of the hotel pages, on the hotel proxy's CalendarUtils.
 */
public class DateTimeUtils {

    /** The calendar at the epoch milliseconds, in the device's zone. */
    public static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** Now, in the device's zone. */
    public static Calendar currentCalendar() {
        return Calendar.getInstance();
    }

    /** Whole days (nights) between the two dates, times of day ignored. */
    public static int getDaysBetween(Calendar start, Calendar end) {
        return CalendarUtils.getDayCountBetween(start, end);
    }

    /** -1, 0 or 1 as the first date is before, on or after the second, times of day ignored. */
    public static int compareDay(Calendar day0, Calendar day1) {
        return CalendarUtils.compareDate(day0, day1);
    }

    /** The date as the pickers show it, e.g. "12月20日". */
    public static String formatDate(Calendar calendar) {
        return CalendarUtils.formatMonthDayChinese(calendar);
    }

    /** Sets the calendar to the start of its day. */
    public static void clearTimeOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** A new calendar the given days after the date; the date is left as it is. */
    public static Calendar addDays(Calendar calendar, int days) {
        Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.DAY_OF_MONTH, days);
        return result;
    }

    /** The date of a "yyyy-MM-dd" (or "yyyyMMdd") text, null when it is none. */
    public static Calendar parseCalendar(String date) {
        return CalendarUtils.parseDate(date);
    }
    // The bundled holiday names that HotelInitUtils caches
    /** The text of the raw resource rawId (UTF-8), "" when it can't be read. */
    public static String readRawFile(android.content.Context context, int rawId) {
        try (java.io.InputStream in = context.getResources().openRawResource(rawId)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // The fill-in page's title function: the stay's dates and week days. The dates carry the
    // hotel's zone already, so the time zone service adds nothing to them.
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /** The date in the pattern (e.g. MM月dd日), in its own zone. */
    public static String formatDate(String pattern, Calendar date, com.fenvadex.module.hotel.engine.IHotelTimeZoneService timeZoneService) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA);
        format.setTimeZone(date.getTimeZone());
        return format.format(date.getTime());
    }

    /** The week day of the date: style 2 "周日", else "星期日"; the short form when short is set. */
    public static String getWeekName(int style, Calendar date, boolean isShort, com.fenvadex.module.hotel.engine.IHotelTimeZoneService timeZoneService) {
        String day = WEEK_DAYS[date.get(Calendar.DAY_OF_WEEK) - 1];
        return (style == 2 || isShort ? "周" : "星期") + day;
    }

    /** The order's leaving date in the pattern. */
    public static String formatLeaveDate(String pattern, com.fenvadex.module.hotel.entity.HotelOrderSubmitParam param) {
        return formatDate(pattern, param.LeaveDate, null);
    }

    /** The week day of the order's leaving date. */
    public static String getLeaveWeekName(com.fenvadex.module.hotel.entity.HotelOrderSubmitParam param, boolean isShort, com.fenvadex.module.hotel.engine.IHotelTimeZoneService timeZoneService) {
        return getWeekName(2, param.LeaveDate, isShort, timeZoneService);
    }
}

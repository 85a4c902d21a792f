/*
 * Static date and time helpers built on java.util.Calendar and SimpleDateFormat: formatting,
 * parsing, day and month arithmetic, weekday labels, month-grid sizing and before-06:00 checks.
 * Each method first passes its arguments to PatchProxy.proxy and returns that result when it
 * reports isSupported, so the body only runs otherwise. Two pieces of shared state drive the
 * factories: HotelMergeUtils.curTimeZone picks the zone for getCalendarFor, getDefaultCalendar and
 * getCurrentCalendar, and serverTimeOffset shifts getServerCalendar. setServerTime writes both, so
 * until it runs the offset is 0 and server time equals the device clock. Many helpers use the
 * device zone instead (Calendar.getInstance(), a bare SimpleDateFormat), and mixing the two kinds
 * can move a date across midnight.
 */
package com.velralio.android.hotelproxy.utils;

import android.text.TextUtils;

import com.velralio.android.hotelproxy.common.LogWriter;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarUtils {

	/**
	 * Passed as the redirect argument to each PatchProxy.proxy call below.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Row width of the Sunday-first month grid in getWeekCountOfMonth, and the wrap step in
	 * getFirstWeekdayOffset.
	 */
	public static final int DAYS_PER_WEEK = 7;

	/**
	 * Scales the year difference into months in getMonthsBetween.
	 */
	public static final int MONTHS_PER_YEAR = 12;

	public static final String DATE_PATTERN = "yyyy-MM-dd";
	/**
	 * Read only by getCalendarWithOffset, which adds serverTimeOffset only when this is true.
	 */
	public static boolean hasServerTimeOffset;
	/**
	 * Milliseconds to add to the device clock to reach server time, stored by setServerTime as
	 * server instant minus device instant.
	 */
	public static long serverTimeOffset;
	public static String cachedTimeZone;
	public static final int STATE_NONE = 0;
	public static final int STATE_START = 1;
	public static final int STATE_END = 2;
	/**
	 * Shared by formatLongDuration, which sets it to format in GMT.
	 */
	private static SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss");
	/**
	 * Zone id read only by getCurrentDateTimeString; it is public and mutable, and separate from
	 * HotelMergeUtils.curTimeZone.
	 */
	public static String defaultTimeZone = "GMT+08";
	
	public static String globalPageName = "globalHotelPage";
	public static String internalPageName ="internalHotelPage";

	/**
	 * Renders the instant in the JVM default zone, not the calendar's own zone: a calendar at
	 * 00:30 in GMT+08 formats as the previous date on a GMT+00 device.
	 */
	public static String formatDate(Calendar calendar) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{calendar}, null, changeQuickRedirect, true, 3475, new Class[]{Calendar.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

	/**
	 * Labels calendar's date relative to nowCalendar: 今天 for the same date, 明天 for the next date,
	 * otherwise a weekday label.
	 */
	public static String describeDayRelativeTo(Calendar calendar, Calendar nowCalendar) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{calendar, nowCalendar}, null, changeQuickRedirect, true, 3483, new Class[]{Calendar.class, Calendar.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String daysAgo;
        // Same date means the same YEAR and DAY_OF_YEAR, each read in its own calendar's zone.
        if (calendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR)) {
            daysAgo = "今天";
        } else if (isSameDayAsToday(addDays(nowCalendar, 1), calendar)) {
            daysAgo = "明天";
        } else {
            // getWeekdayName reads the weekday of the instant in the shared zone, not in
            // calendar's own zone.
            daysAgo = getWeekdayName(calendar.getTime());
        }
        return daysAgo;
    }

	/**
	 * Unlike getCalendarFor, this passes HotelMergeUtils.curTimeZone straight to
	 * TimeZone.getTimeZone with no "GMT+08" fallback, and that call gives GMT for an id it cannot
	 * parse.
	 */
	public static Calendar getCurrentCalendar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3460, new Class[0], Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        return Calendar.getInstance(TimeZone.getTimeZone(HotelMergeUtils.curTimeZone));
    }

	/**
	 * Midnight of the current date in the shared zone, from the device clock; serverTimeOffset is
	 * not added.
	 */
	public static Calendar getTodayMidnight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3461, new Class[0], Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        Calendar today = getDefaultCalendar();
        clearTimeOfDay(today);
        return today;
    }

	/**
	 * Current moment in the shared zone, made non-lenient so that a later out-of-range set()
	 * throws on the next read instead of rolling over.
	 */
	public static Calendar getCalendarWithOffset(boolean isNeedBeijingTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isNeedBeijingTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3431, new Class[]{Boolean.TYPE}, Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        Calendar currentTime = getCalendarFor(isNeedBeijingTime);
        currentTime.setLenient(false);
        // getServerCalendar adds the same offset without checking this flag.
        if (hasServerTimeOffset) {
            currentTime.setTimeInMillis(currentTime.getTimeInMillis() + serverTimeOffset);
        }
        return currentTime;
    }

	/**
	 * Whole-hour label for the raw offset of the JVM default zone; daylight saving is not
	 * included.
	 */
	public static String getGmtOffsetText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3492, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        int offset = Calendar.getInstance().getTimeZone().getRawOffset();
        // Milliseconds / 60 / 60 / 1000 gives hours, truncated toward zero: 28800000 gives
        // "GMT+8", 19800000 (5.5 h) gives "GMT+5", and -18000000 gives "GMT-5", the minus coming
        // from the number itself.
        return "GMT" + (offset >= 0 ? "+" : "") + (((offset / 60) / 60) / 1000);
    }

	/**
	 * Returns a shifted copy; null gives null, and a negative day moves backwards. The 31st of
	 * month 0 plus 1 becomes the 1st of month 1.
	 */
	public static Calendar addDays(Calendar calendar, int day) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{calendar, new Integer(day)}, null, changeQuickRedirect, true, 3472, new Class[]{Calendar.class, Integer.TYPE}, Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        } else if (calendar == null) {
            return null;
        } else {
            // The clone keeps the caller's calendar unchanged.
            Calendar dd = (Calendar) calendar.clone();
            dd.add(Calendar.DAY_OF_MONTH, day);
            return dd;
        }
    }

	/**
	 * Counts date boundaries between the two calendars from their YEAR and DAY_OF_YEAR fields, so
	 * times of day play no part and argument order does not matter.
	 */
	public static int getDayDifference(Calendar day0, Calendar day1) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{day0, day1}, null, changeQuickRedirect, true, 3455, new Class[]{Calendar.class, Calendar.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // after() compares instants; the swap puts the earlier calendar in day0, so for calendars
        // in one zone the result is never negative.
        if (day0.after(day1)) {
            Calendar temp = day0;
            day0 = day1;
            day1 = temp;
        }
        // Within one year this is the answer. Across years it starts negative and the loop below
        // adds whole year lengths.
        int result = day1.get(Calendar.DAY_OF_YEAR) - day0.get(Calendar.DAY_OF_YEAR);
        int y0 = day1.get(Calendar.YEAR);
        if (day0.get(Calendar.YEAR) != y0) {
            // Cloned because add() in the loop would otherwise move the caller's calendar.
            day0 = (Calendar) day0.clone();
            do {
                // Adds the length of each year from day0's year up to, but not including, day1's.
                // Example: day 365 of a 365-day year to day 2 of the next gives 2 - 365 = -363,
                // plus 365, so 2.
                result += day0.getActualMaximum(Calendar.DAY_OF_YEAR);
                day0.add(Calendar.YEAR, 1);
            } while (day0.get(Calendar.YEAR) != y0);
        }
        return result;
    }

	/**
	 * Expects one-based "yyyy-MM-dd" text. Fewer than three parts throws
	 * ArrayIndexOutOfBoundsException, and non-digit parts throw NumberFormatException.
	 */
	public static long getDaysBetweenDates(String date0, String date1) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date0, date1}, null, changeQuickRedirect, true, 3457, new Class[]{String.class, String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        String[] date0arr = date0.split("-");
        String[] date1arr = date1.split("-");
        Calendar calendar0 = getDefaultCalendar();
        Calendar calendar1 = getDefaultCalendar();
        // Calendar months are zero-based, the strings carry one-based months
        calendar0.set(Integer.valueOf(date0arr[0]).intValue(), Integer.valueOf(date0arr[1]).intValue() - 1, Integer.valueOf(date0arr[2]).intValue());
        calendar1.set(Integer.valueOf(date1arr[0]).intValue(), Integer.valueOf(date1arr[1]).intValue() - 1, Integer.valueOf(date1arr[2]).intValue());
        // Both calendars keep the current time of day, but getDayDifference reads only date
        // fields. They are lenient, so "02-30" in a non-leap year rolls to the 2nd of March.
        return (long) getDayDifference(calendar0, calendar1);
    }

	/**
	 * month is zero-based as in Calendar.MONTH: 0 is January, 1 February, 11 December. Any other
	 * value throws IllegalArgumentException.
	 */
	public static int getDaysInMonth(int year, int month) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month)}, null, changeQuickRedirect, true, 3444, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        switch (month) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 7:
            case 9:
            case 11:
                return 31;
            case 1:
                // Gregorian leap rule: 2024 gives 29, 1900 gives 28 (divisible by 100 but not by
                // 400), and 2000 gives 29.
                return ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) ? 29 : 28;
            case 3:
            case 5:
            case 8:
            case 10:
                return 30;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }

	/**
	 * Absolute whole-day count between two strings in datePattern. Null on either side gives 0,
	 * but text that does not parse throws IllegalArgumentException from parseCalendar.
	 */
	public static int getDaysBetweenWithPattern(String startDate, String endDate, String datePattern) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startDate, endDate, datePattern}, null, changeQuickRedirect, true, 3450, new Class[]{String.class, String.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (startDate == null || endDate == null) {
            return 0;
        }
        return getDayCountBetween(parseCalendar(startDate, datePattern), parseCalendar(endDate, datePattern));
    }

	/**
	 * Absolute number of days between two dates, ignoring times of day and argument order; a null
	 * on either side gives 0.
	 */
	public static int getDayCountBetween(Calendar startCal, Calendar endCal) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startCal, endCal}, null, changeQuickRedirect, true, 3451, new Class[]{Calendar.class, Calendar.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (startCal == null || endCal == null) {
            return 0;
        }
        // Rebuilds each date at midnight in the shared zone from its year, month and day, so 23:00
        // on one day and 01:00 the next count as 1 day rather than 0.
        Calendar start = getDefaultCalendar();
        start.set(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // set(y, m, d, h, m, s) leaves MILLISECOND at its creation-time value. Clearing it stops a
        // stray millisecond from truncating N days down to N - 1.
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = getDefaultCalendar();
        end.set(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        end.set(Calendar.MILLISECOND, 0);
        // 86400000 is the number of milliseconds in a day; integer division drops any remainder.
        return (int) (Math.abs(start.getTimeInMillis() - end.getTimeInMillis()) / 86400000);
    }

	/**
	 * Signed month count from startDate's month to endDate's, ignoring days: month 11 of one year
	 * to month 0 of the next gives 12 + (0 - 11) = 1, and an earlier endDate gives a negative
	 * result.
	 */
	public static int getMonthsBetween(Calendar startDate, Calendar endDate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startDate, endDate}, null, changeQuickRedirect, true, 3443, new Class[]{Calendar.class, Calendar.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int y0 = startDate.get(Calendar.YEAR);
        int m0 = startDate.get(Calendar.MONTH);
        return ((endDate.get(Calendar.YEAR) - y0) * MONTHS_PER_YEAR) + (endDate.get(Calendar.MONTH) - m0);
    }

    /**
     * month is zero-based. The output is the four-digit year, 年, the one-based month padded to two
     * digits, then 月, so month 4 shows as "05".
     */
    public static String formatYearMonth(int year, int month) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month)}, null, changeQuickRedirect, true, 3435, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        // Day 1 keeps today's day number from overflowing a shorter month. Without it, the 31st
        // with month 1 would resolve into March.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return formatCalendar(cal, "yyyy年MM月");
    }

	/**
	 * Current time in the shared zone shifted by serverTimeOffset, with no hasServerTimeOffset
	 * check.
	 */
	public static Calendar getServerCalendar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3464, new Class[0], Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        Calendar serverCalendar = getCurrentCalendar();
        serverCalendar.setTimeInMillis(serverCalendar.getTimeInMillis() + serverTimeOffset);
        return serverCalendar;
    }

	/**
	 * Keeps the time of day. add() carries across month and year starts, so day 1 of a year gives
	 * the last day of the year before.
	 */
	public static Calendar getServerYesterday() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3485, new Class[0], Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        Calendar result = getServerCalendar();
        result.add(Calendar.DAY_OF_YEAR, -1);
        return result;
    }

	/**
	 * Formats the device clock, without serverTimeOffset, in defaultTimeZone.
	 */
	public static String getCurrentDateTimeString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3482, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdff.setTimeZone(TimeZone.getTimeZone(defaultTimeZone));
        return sdff.format(new Date());
    }

	/**
	 * Short standard-time display name of the JVM default zone in the default locale; the 0 is the
	 * value of TimeZone.SHORT. HotelMergeUtils.curTimeZone is not read here.
	 */
	public static String getDefaultTimeZoneName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3481, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, 0);
    }

	public static Date getCurrentDateInTimeZone(String timeZone) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{timeZone}, null, changeQuickRedirect, true, 3478, new Class[]{String.class}, Date.class);
        if (proxyResult.isSupported) {
            return (Date) proxyResult.result;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone(timeZone));
        Date currDate = new Date();
        try {
            // Formats now as wall-clock text in the zone and parses it back with the same
            // formatter and zone. The same instant comes back with milliseconds dropped, and if
            // parsing throws the unrounded Date is returned.
            return formatter.parse(formatter.format(currDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return currDate;
        }
    }

	/**
	 * Device clock in the zone chosen by getCalendarFor; serverTimeOffset is not added.
	 */
	public static Calendar getNowCalendar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3487, new Class[0], Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        Calendar date = getCalendarFor(isHotelModuleCaller());
        date.setTime(new Date());
        return date;
    }

	/**
	 * Returns 今天 when both calendars fall on the same year, month and day, and an empty string
	 * otherwise, including when either argument is null.
	 */
	public static String getTodayLabel(Calendar calendar, Calendar nowCalendar) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{calendar, nowCalendar}, null, changeQuickRedirect, true, 3440, new Class[]{Calendar.class, Calendar.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (calendar != null && nowCalendar != null) {
            // Clones keep the arguments unchanged. HOUR is the 12-hour field and AM_PM is kept, so
            // these sets never move either calendar to another date.
            Calendar now = (Calendar) nowCalendar.clone();
            now.set(Calendar.HOUR, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            Calendar day = (Calendar) calendar.clone();
            day.set(Calendar.HOUR, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            if (isSameDay(day, now)) {
                return "今天";
            }
        }
        return "";
    }

	/**
	 * Uses the JVM default zone and the device clock, unlike getServerCalendar, so near midnight
	 * it can name a different day than the shared zone would.
	 */
	public static Calendar getTomorrowCalendar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3486, new Class[0], Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        Calendar tomorrowCalendar = Calendar.getInstance();
        tomorrowCalendar.setTime(new Date());
        tomorrowCalendar.add(Calendar.DAY_OF_YEAR, 1);
        return tomorrowCalendar;
    }

	/**
	 * Maps the instant to a weekday label, 周日 for Sunday through 周六 for Saturday, reading
	 * DAY_OF_WEEK in the shared zone from getCalendarFor.
	 */
	public static String getWeekdayName(Date date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 3474, new Class[]{Date.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String weekDayName = "";
        Calendar calendar = getCalendarFor(isHotelModuleCaller());
        // If setTime throws, the exception is printed and the calendar keeps the current moment,
        // so today's weekday is returned instead.
        try {
            calendar.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                weekDayName = "周日";
                break;
            case Calendar.MONDAY:
                weekDayName = "周一";
                break;
            case Calendar.TUESDAY:
                weekDayName = "周二";
                break;
            case Calendar.WEDNESDAY:
                weekDayName = "周三";
                break;
            case Calendar.THURSDAY:
                weekDayName = "周四";
                break;
            case Calendar.FRIDAY:
                weekDayName = "周五";
                break;
            case Calendar.SATURDAY:
                weekDayName = "周六";
                break;
        }
        return weekDayName;
    }

	/**
	 * Same labels as getWeekdayName, but read in the calendar's own zone; a null calendar throws
	 * IllegalArgumentException.
	 */
	public static String getWeekdayNameOf(Calendar calendar) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{calendar}, null, changeQuickRedirect, true, 3473, new Class[]{Calendar.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (calendar == null) {
            throw new IllegalArgumentException();
        } else {
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    return "周日";
                case Calendar.MONDAY:
                    return "周一";
                case Calendar.TUESDAY:
                    return "周二";
                case Calendar.WEDNESDAY:
                    return "周三";
                case Calendar.THURSDAY:
                    return "周四";
                case Calendar.FRIDAY:
                    return "周五";
                case Calendar.SATURDAY:
                    return "周六";
                default:
                    throw new NullPointerException();
            }
        }
    }

	/**
	 * Same labels by array lookup. A null date leaves the calendar at the current moment, giving
	 * today's weekday in the shared zone.
	 */
	public static String getWeekdayNameSafe(Date date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 3467, new Class[]{Date.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String[] weekArray = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = getCalendarFor(isHotelModuleCaller());
        if (date != null) {
            calendar.setTime(date);
        }
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 indexes weekArray 0
        // to 6: Wednesday (4) gives index 3, 周三.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) {
            index = 0;
        }
        return weekArray[index];
    }

	/**
	 * month is zero-based and the device-zone calendar is lenient: month 1 with day 30 rolls to
	 * the 2nd of March in a non-leap year, and day 0 gives the last day of the month before.
	 */
	public static String formatDateFromParts(int year, int month, int dayOfMonth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month), new Integer(dayOfMonth)}, null, changeQuickRedirect, true, 3436, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return formatCalendar(cal, "yyyy-MM-dd");
    }

	/**
	 * Strict test: true only when day's date is after start's and before end's. A date equal to
	 * either bound gives false, as does any null argument.
	 */
	public static boolean isBetweenDates(Calendar day, Calendar start, Calendar end) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{day, start, end}, null, changeQuickRedirect, true, 3441, new Class[]{Calendar.class, Calendar.class, Calendar.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (day == null || start == null || end == null) {
            return false;
        }
        // All three calendars are set to midnight in place, so callers see their own arguments
        // changed.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        if (day.compareTo(start) <= 0 || day.compareTo(end) >= 0) {
            return false;
        }
        return true;
    }

	/**
	 * Device zone and device clock; getServerYesterday uses the shared zone plus serverTimeOffset
	 * instead.
	 */
	public static Calendar getLocalYesterday() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3484, new Class[0], Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        Calendar result = Calendar.getInstance();
        result.setTime(new Date());
        result.add(Calendar.DAY_OF_YEAR, -1);
        return result;
    }

	/**
	 * Number of Sunday-first rows needed to draw cal's month: leading blank cells plus the days of
	 * the month, rounded up to whole weeks.
	 */
	public static int getWeekCountOfMonth(Calendar cal) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cal}, null, changeQuickRedirect, true, 3446, new Class[]{Calendar.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // getFirstWeekdayOffset runs first and moves cal to day 1, a change the caller keeps. Year
        // and month are read afterwards and are not changed by it.
        int cells = getFirstWeekdayOffset(cal) + getDaysInMonth(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
        int count = cells / DAYS_PER_WEEK;
        // Example: a 31-day month starting on Wednesday has 3 blanks and 34 cells; 34 / 7 is 4
        // remainder 6, so 5 rows. A 28-day month starting on Sunday gives exactly 4.
        if (cells % DAYS_PER_WEEK > 0) {
            return count + 1;
        }
        return count;
    }

	/** Walks the call stack: true for domestic hotel callers, false for global hotel or homestay callers. */
	public static boolean isHotelModuleCaller() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3434, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            // Each call captures the whole stack, and getDefaultCalendar, getNowCalendar and the
            // weekday helpers call this every time they build a calendar.
            StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
            // getStackTrace lists the innermost frames first, so the nearest matching frame
            // decides. Frames from this utility's own package match neither prefix list.
            for (StackTraceElement stackTraceElement : stacks) {
                if (stackTraceElement.getClassName().startsWith("com.velralio.hotel") || stackTraceElement.getClassName().startsWith("tc_home") || stackTraceElement.getClassName().startsWith("com.qualerel.android.project.hotel")) {
                    return true;
                }
                // Checked on the same frame as the first list, so a class matching neither list
                // lets the walk go on to the next frame.
                if (stackTraceElement.getClassName().startsWith("com.velralio.globalhotel") || stackTraceElement.getClassName().startsWith("com.qualerel.android.project.ihotel") || stackTraceElement.getClassName().startsWith("dom.elong") || stackTraceElement.getClassName().startsWith("com.velralio.android.minsu")) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No matching frame, or an exception during the walk, gives false.
        return false;
    }

	/**
	 * Unlike formatDateFromParts and getCalendarOfDay, month here is one-based (5 becomes Calendar
	 * month 4). The time of day comes from the current moment in the device zone.
	 */
	public static Date createDate(int year, int month, int day) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, null, changeQuickRedirect, true, 3479, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Date.class);
        if (proxyResult.isSupported) {
            return (Date) proxyResult.result;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

	/**
	 * True when the hour of the calendar from getCalendarAt is 0 to 5, that is before 06:00.
	 */
	public static boolean isEarlyMorningAt(long timestamp, String timeZoneId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(timestamp), timeZoneId}, null, changeQuickRedirect, true, 3493, new Class[]{Long.TYPE, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (getCalendarAt(timestamp, timeZoneId).get(Calendar.HOUR_OF_DAY) < 6) {
            return true;
        }
        return false;
    }

	/**
	 * Moves cal to midnight of its own date in its own zone, in place. HOUR_OF_DAY is used, so
	 * afternoon times drop to 00:00 too, and null is ignored.
	 */
	public static void clearTimeOfDay(Calendar cal) {
        if (PatchProxy.proxy(new Object[]{cal}, null, changeQuickRedirect, true, 3468, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cal != null) {
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        }
    }

	/**
	 * Inclusive check: true only when first's date is before start's or after end's, so a date
	 * equal to either bound counts as inside. There is no null check, and all three arguments are
	 * moved to midnight in place.
	 */
	public static boolean isOutsideRange(Calendar first, Calendar start, Calendar end) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{first, start, end}, null, changeQuickRedirect, true, 3442, new Class[]{Calendar.class, Calendar.class, Calendar.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        if (first.compareTo(start) < 0 || first.compareTo(end) > 0) {
            return true;
        }
        return false;
    }

	/**
	 * Orders two dates by year, then month, then day of month, each read in its own calendar's
	 * zone. It returns only -1, 0 or 1 and ignores time of day, so two moments on one date give 0.
	 */
	public static int compareDate(Calendar cal0, Calendar cal1) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cal0, cal1}, null, changeQuickRedirect, true, 3498, new Class[]{Calendar.class, Calendar.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else if (cal0.get(Calendar.YEAR) > cal1.get(Calendar.YEAR)) {
            return 1;
        } else {
            if (cal0.get(Calendar.YEAR) < cal1.get(Calendar.YEAR)) {
                return -1;
            }
            if (cal0.get(Calendar.MONTH) > cal1.get(Calendar.MONTH)) {
                return 1;
            }
            if (cal0.get(Calendar.MONTH) < cal1.get(Calendar.MONTH)) {
                return -1;
            }
            if (cal0.get(Calendar.DAY_OF_MONTH) > cal1.get(Calendar.DAY_OF_MONTH)) {
                return 1;
            }
            if (cal0.get(Calendar.DAY_OF_MONTH) < cal1.get(Calendar.DAY_OF_MONTH)) {
                return -1;
            }
            return 0;
        }
    }

	/**
	 * The hour comes from getServerCalendar, so both the shared zone and serverTimeOffset apply;
	 * 00:00 to 05:59 gives true.
	 */
	public static boolean isEarlyMorningNow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3469, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (getServerCalendar().get(Calendar.HOUR_OF_DAY) < 6) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * Returns the difference of the first field that differs, not a day count. The 2nd of month 2
	 * against the 28th of month 1 in one year gives 2 - 1 = 1, and the result is positive when
	 * calendar1 is later.
	 */
	public static final int getFieldDayDifference(Calendar calendar1, Calendar calendar2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{calendar1, calendar2}, null, changeQuickRedirect, true, 3454, new Class[]{Calendar.class, Calendar.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);
        int month1 = calendar1.get(Calendar.MONTH);
        int month2 = calendar2.get(Calendar.MONTH);
        int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
        int day2 = calendar2.get(Calendar.DAY_OF_MONTH);
        if (year1 == year2) {
            if (month1 == month2) {
                return day1 - day2;
            }
            return month1 - month2;
        }
        return year1 - year2;
    }

	/**
	 * Logs the hour at error level on every call, then applies the same before-06:00 test as
	 * isMorningHour. A null calendar throws NullPointerException.
	 */
	public static boolean isMorningTime2(Calendar now) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{now}, null, changeQuickRedirect, true, 3470, new Class[]{Calendar.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        LogUtil.errorWithTag("eLong", "isMorningTime()------HOUR_OF_DAY = " + now.get(Calendar.HOUR_OF_DAY));
        return now.get(Calendar.HOUR_OF_DAY) < 6;
    }

	/**
	 * Turns an hour offset into a GMT zone id: "8" gives "GMT+8", "0" gives "GMT+0", and "-5"
	 * gives "GMT-5", the minus coming from the number itself.
	 */
	public static String buildGmtTimeZone(String timeZone) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{timeZone}, null, changeQuickRedirect, true, 3497, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            if (Integer.parseInt(timeZone) >= 0) {
                timeZone = "GMT+" + timeZone;
            } else {
                timeZone = "GMT" + timeZone;
            }
        } catch (NumberFormatException e) {
            StringBuilder append = new StringBuilder().append("GMT+");
            if (TextUtils.isEmpty(timeZone)) {
                timeZone = "8";
            }
            timeZone = append.append(timeZone).toString();
        }
        return timeZone;
    }

	/**
	 * Hour 0 to 5 in nowCalc's own zone gives true; unlike isMorningTime2, nothing is logged.
	 */
	public static boolean isMorningHour(Calendar nowCalc) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nowCalc}, null, changeQuickRedirect, true, 3471, new Class[]{Calendar.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (nowCalc.get(Calendar.HOUR_OF_DAY) < 6) {
            return true;
        }
        return false;
    }

	/**
	 * Signed day difference from raw milliseconds, day0 minus day1, truncated toward zero: 36
	 * hours later gives 1, 36 hours earlier gives -1, and 23:00 to 01:00 the next day gives 0.
	 */
	public static int getDayDifferenceMillis(Calendar day0, Calendar day1) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{day0, day1}, null, changeQuickRedirect, true, 3456, new Class[]{Calendar.class, Calendar.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return (int) ((day0.getTimeInMillis() - day1.getTimeInMillis()) / 86400000);
    }

	/**
	 * True when day.get(field) is below limitEnd; a null calendar gives false. With HOUR_OF_DAY
	 * and limitEnd 6, as the early-morning checks pass them, 05:59 gives true and 06:00 false.
	 */
	public static boolean isFieldLessThan(Calendar day, int field, int limitBegin, int limitEnd) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{day, new Integer(field), new Integer(limitBegin), new Integer(limitEnd)}, null, changeQuickRedirect, true, 3447, new Class[]{Calendar.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (day == null) {
            return false;
        } else {
            if (day.get(field) < limitEnd) {
                return true;
            }
            return false;
        }
    }

	/**
	 * Device-zone calendar at date's instant; HotelMergeUtils.curTimeZone is not used.
	 */
	public static Calendar toCalendar(Date date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 3480, new Class[]{Date.class}, Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        Calendar date2 = Calendar.getInstance();
        date2.setTime(date);
        return date2;
    }

	/**
	 * Whatever the parameter names say, compares any two calendars by YEAR and DAY_OF_YEAR, each
	 * in its own zone; describeDayRelativeTo passes tomorrow as nowCalendar. A null on either side
	 * gives false.
	 */
	public static boolean isSameDayAsToday(Calendar nowCalendar, Calendar date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nowCalendar, date}, null, changeQuickRedirect, true, 3495, new Class[]{Calendar.class, Calendar.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (nowCalendar == null || date == null || date.get(Calendar.YEAR) != nowCalendar.get(Calendar.YEAR) || date.get(Calendar.DAY_OF_YEAR) != nowCalendar.get(Calendar.DAY_OF_YEAR)) {
            return false;
        }
        return true;
    }

	/**
	 * Absolute difference in seconds between now and timestamp, so timestamp must be in epoch
	 * seconds. The result is cast to int, and -1 is returned if anything throws.
	 */
	public static int getSecondsFromNow(long timestamp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(timestamp)}, null, changeQuickRedirect, true, 3499, new Class[]{Long.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            // The first 10 digits of a 13-digit millisecond count equal that count divided by
            // 1000, which is the current epoch second.
            return (int) Math.abs(Long.parseLong(String.valueOf(System.currentTimeMillis()).substring(0, 10)) - timestamp);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

	/**
	 * True when calendar2's instant is before calendar's, the two fall on adjacent dates per
	 * getDayCountBetween, and calendar's hour is before 06:00. Example: 20:00 one day and 03:00
	 * the next gives true; 07:00 the next gives false.
	 */
	public static boolean isPreviousDayEarlyCheckIn(Calendar calendar, Calendar calendar2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{calendar, calendar2}, null, changeQuickRedirect, true, 3448, new Class[]{Calendar.class, Calendar.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (calendar2.compareTo(calendar) >= 0 || getDayCountBetween(calendar2, calendar) != 1 || !isFieldLessThan(calendar, Calendar.HOUR_OF_DAY, 0, 6)) {
            return false;
        } else {
            return true;
        }
    }

	/**
	 * Matches year, month and day of month, each read in its own calendar's zone, so one instant
	 * seen in two zones can give false. Null, or an exception from get, gives false.
	 */
	public static boolean isSameDay(Calendar day1, Calendar day2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{day1, day2}, null, changeQuickRedirect, true, 3439, new Class[]{Calendar.class, Calendar.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (day1 == null || day2 == null) {
            return false;
        }
        try {
            if (day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR) && day1.get(Calendar.MONTH) == day2.get(Calendar.MONTH) && day1.get(Calendar.DAY_OF_MONTH) == day2.get(Calendar.DAY_OF_MONTH)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

	/**
	 * Applies the same three tests as isPreviousDayEarlyCheckIn to calendar and calendar2.
	 */
	public static boolean isEarlyMorningWithinRange(Calendar calendar, Calendar calendar2, Calendar calendar3) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{calendar, calendar2, calendar3}, null, changeQuickRedirect, true, 3449, new Class[]{Calendar.class, Calendar.class, Calendar.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (calendar2.compareTo(calendar) >= 0 || getDayCountBetween(calendar2, calendar) != 1 || !isFieldLessThan(calendar, Calendar.HOUR_OF_DAY, 0, 6)) {
            return false;
        } else {
            return true;
        }
    }

	/**
	 * Blank cells before day 1 in a Sunday-first week row: a month starting on Sunday gives 0, and
	 * one starting on Saturday gives 6.
	 */
	public static int getFirstWeekdayOffset(Calendar cal) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cal}, null, changeQuickRedirect, true, 3445, new Class[]{Calendar.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // These two sets change cal, and the caller keeps them after return.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        int dow = cal.get(Calendar.DAY_OF_WEEK);
        int offset = cal.getFirstDayOfWeek();
        if (dow < offset) {
            return dow + DAYS_PER_WEEK;
        }
        return dow - offset;
    }

	/**
	 * True when nowCalendar's date plus one day equals the server's current date (shared zone plus
	 * serverTimeOffset), so an argument dated the server's yesterday gives true. The argument is
	 * cloned and left unchanged, and null gives false.
	 */
	public static boolean isTomorrow(Calendar nowCalendar) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nowCalendar}, null, changeQuickRedirect, true, 3494, new Class[]{Calendar.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (nowCalendar == null) {
            return false;
        } else {
            Calendar nowCal = getServerCalendar();
            Calendar tomorrow = (Calendar) nowCalendar.clone();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            return isSameDay(nowCal, tomorrow);
        }
    }

	/**
	 * Builds month and day without padding, with the month made one-based: month 0, day 5 gives
	 * "1月5日". A null argument uses the current moment from getCallerCalendar.
	 */
	public static String formatMonthDayChinese(Calendar cal) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cal}, null, changeQuickRedirect, true, 3488, new Class[]{Calendar.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (cal == null) {
            cal = getCallerCalendar();
        }
        return (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日";
    }

	/**
	 * Returns null when the text does not parse; a null argument throws NullPointerException at
	 * contains.
	 */
	public static Calendar parseDate(String format) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{format}, null, changeQuickRedirect, true, 3465, new Class[]{String.class}, Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        // Any hyphen selects "yyyy-MM-dd", otherwise "yyyyMMdd". Parsing is lenient and in the
        // device zone: with the device at GMT+09 and the shared zone at GMT+08, the calendar reads
        // 23:00 on the previous date.
        SimpleDateFormat sdf = format.contains("-") ? new SimpleDateFormat("yyyy-MM-dd") : new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = getDefaultCalendar();
        try {
            calendar.setTime(sdf.parse(format));
        } catch (ParseException e) {
            calendar = null;
            e.printStackTrace();
        }
        return calendar;
    }

	/**
	 * Formats in the device zone whatever the calendar's own zone, with a new SimpleDateFormat on
	 * each call.
	 */
	public static String formatCalendar(Calendar calendar, String pattern) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{calendar, pattern}, null, changeQuickRedirect, true, 3438, new Class[]{Calendar.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

	/**
	 * 24-hour "yyyy-MM-dd HH:mm:ss" text for the calendar's instant in the device zone.
	 */
	public static String formatDateTime(Calendar calendar) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{calendar}, null, changeQuickRedirect, true, 3489, new Class[]{Calendar.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
    }

	/**
	 * Same "yyyy-MM-dd" shape as formatDate, but built from the calendar's own fields, so it
	 * follows the calendar's zone rather than the device's. Month 0, day 7 gives "-01-07" after
	 * the year.
	 */
	public static String formatDateManually(Calendar aTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{aTime}, null, changeQuickRedirect, true, 3476, new Class[]{Calendar.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String date = aTime.get(Calendar.YEAR) + "-";
        if ((aTime.get(Calendar.MONTH) + 1) < 10) {
            date = date + "0" + (aTime.get(Calendar.MONTH) + 1) + "-";
        } else {
            date = date + (aTime.get(Calendar.MONTH) + 1) + "-";
        }
        if (aTime.get(Calendar.DAY_OF_MONTH) < 10) {
            return date + "0" + aTime.get(Calendar.DAY_OF_MONTH);
        }
        return date + String.valueOf(aTime.get(Calendar.DAY_OF_MONTH));
    }

	/**
	 * Switches the shared zone, then stores server instant minus device instant in
	 * serverTimeOffset. A server 5000 ms ahead gives 5000, which getServerCalendar adds back.
	 */
	public static void setServerTime(Calendar time, String curTimeZone) {
        if (PatchProxy.proxy(new Object[]{time, curTimeZone}, null, changeQuickRedirect, true, 3463, new Class[]{Calendar.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty falls back to "GMT+08". This sets the zone of every later getCalendarFor,
        // getDefaultCalendar and getCurrentCalendar result.
        HotelMergeUtils.curTimeZone = TextUtils.isEmpty(curTimeZone) ? "GMT+08" : curTimeZone;
        Calendar curTime = getCurrentCalendar();
        // getTimeInMillis does not depend on zone, so switching the zone first leaves the offset
        // unchanged; a null time throws NullPointerException.
        serverTimeOffset = time.getTimeInMillis() - curTime.getTimeInMillis();
    }

	/**
	 * The shared-zone calendar only supplies the current instant; formatting is in the device
	 * zone, and no serverTimeOffset is added.
	 */
	public static String formatNow(String pattern) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pattern}, null, changeQuickRedirect, true, 3466, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return new SimpleDateFormat(pattern).format(getDefaultCalendar().getTime());
    }

	/**
	 * timestamp is epoch milliseconds as decimal text, formatted in the device zone; non-numeric
	 * text throws NumberFormatException.
	 */
	public static String formatTimestampDate(String timestamp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{timestamp}, null, changeQuickRedirect, true, 3491, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.valueOf(timestamp).longValue()));
    }

	/** Reads the millisecond value between "(" and "+" of a JSON date string. */
	public static Calendar parseJsonDate(String jsonDate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonDate}, null, changeQuickRedirect, true, 3502, new Class[]{String.class}, Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        // With no "(", indexOf returns -1, so reading starts at index 0.
        int beginIndex = jsonDate.indexOf("(") + 1;
        // The number ends at the first "+" after beginIndex, so "/Date(86400000+0800)/" reads
        // 86400000. Without such a "+", substring throws, and the offset after "+" is never
        // applied.
        long time = Long.parseLong(jsonDate.substring(beginIndex, jsonDate.indexOf("+", beginIndex)));
        // The instant is placed in a calendar in the shared zone.
        Calendar ret = getDefaultCalendar();
        ret.setTimeInMillis(time);
        return ret;
    }

	/**
	 * Durations above 1000 ms go to formatLongDuration. The code below handles 1000 ms and less,
	 * where min is 0 and second is 0 or 1.
	 */
	public static String formatDuration(long time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 3500, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String time2 = "";
        if (time > 1000L) {
            return formatLongDuration(time);
        }
        // Example: 999 ms gives min 0 and floor(0.999) = 0, so "00:00"; exactly 1000 ms gives
        // "00:01".
        long min = time / 60000L;
        long second = (long) Math.floor(time % 60000L / 1000.0F);
        if (min < 10) {
            time2 = (time2 + "") + "0";
        }
        String time3 = time2 + min + ":";
        if (second < 10) {
            return time3 + "0" + second;
        }
        return time3 + second;
    }

	/**
	 * Same round trip as getCurrentDateInTimeZone in the Asia/Shanghai zone: the current instant
	 * with milliseconds dropped, or the raw current Date if parsing fails.
	 */
	public static Date getShanghaiNow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3477, new Class[0], Date.class);
        if (proxyResult.isSupported) {
            return (Date) proxyResult.result;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Date currDate = new Date();
        try {
            return formatter.parse(formatter.format(currDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return currDate;
        }
    }

	public static String formatLongDuration(long time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 3501, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Drops the millisecond remainder: 65432 ms becomes 65 s and formats as "01:05".
            time = (long) Math.floor(time / 1000.0f);
            // In GMT the epoch-based value reads as plain elapsed time with no zone shift. The
            // pattern has only minutes and seconds, so 3725000 ms shows "02:05".
            durationFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            return durationFormat.format(Long.valueOf(time * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            return "0:00";
        }
    }

	/**
	 * Same result as getDefaultCalendar: a stack walk, then a current-moment calendar in the
	 * shared zone.
	 */
	public static Calendar getCallerCalendar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3433, new Class[0], Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        boolean isHotelCaller = isHotelModuleCaller();
        return getCalendarFor(isHotelCaller);
    }

	/**
	 * Calendar set to timestamp, in epoch milliseconds, in timeZoneId; TimeZone.getTimeZone gives
	 * GMT for an id it cannot parse.
	 */
	public static Calendar getCalendarAt(long timestamp, String timeZoneId) {
        Calendar result;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(timestamp), timeZoneId}, null, changeQuickRedirect, true, 3496, new Class[]{Long.TYPE, String.class}, Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        } else if (TextUtils.isEmpty(timeZoneId)) {
            return getDefaultCalendar();
        } else {
            result = Calendar.getInstance();
            result.setTimeZone(TimeZone.getTimeZone(timeZoneId));
            result.setTimeInMillis(timestamp);
            return result;
        }
    }

	/**
	 * Midnight in the device zone for a zero-based month. The lenient calendar resolves all set
	 * fields together, so day 32 of month 0 becomes day 1 of month 1.
	 */
	public static Calendar getCalendarOfDay(int year, int month, int day) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, null, changeQuickRedirect, true, 3437, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

	/**
	 * timestamp is epoch milliseconds. Format.format accepts a Number and uses its long value, so
	 * any fraction is dropped; an unknown zone id formats in GMT.
	 */
	public static String formatTimestamp(double timestamp, String timeZone) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(timestamp), timeZone}, null, changeQuickRedirect, true, 3490, new Class[]{Double.TYPE, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        return sdf.format(Double.valueOf(timestamp));
    }

	/**
	 * Delegates to getCalendarWithOffset with the same flag.
	 */
	public static Calendar getCalendarByZone(boolean isNeedBeiJingTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isNeedBeiJingTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3432, new Class[]{Boolean.TYPE}, Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        return getCalendarWithOffset(isNeedBeiJingTime);
    }

	/**
	 * Strict parse: the non-lenient formatter rejects text such as month 13 or the 30th of
	 * February, and Locale.US fixes month and weekday names to English. Any failure, null input
	 * included, is rethrown as IllegalArgumentException with the cause attached.
	 */
	public static Calendar parseCalendar(String src, String format) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src, format}, null, changeQuickRedirect, true, 3453, new Class[]{String.class, String.class}, Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            sdf.setLenient(false);
            Date date = sdf.parse(src);
            Calendar calendar = getDefaultCalendar();
            // The device-zone instant is copied into a non-lenient shared-zone calendar, so a
            // later set() with out-of-range values throws on the next read.
            calendar.setLenient(false);
            calendar.setTimeInMillis(date.getTime());
            return calendar;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

	public static Calendar parseCalendarWithPatterns(String src, String[] formats) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src, formats}, null, changeQuickRedirect, true, 3452, new Class[]{String.class, String[].class}, Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        // Patterns are tried in array order and the first one that parses wins; each failure is
        // logged before the next is tried.
        for (String format : formats) {
            try {
                return parseCalendar(src, format);
            } catch (Exception e) {
                LogWriter.logError("---getCalendarByPatterns-", "", e);
            }
        }
        // Reached when every pattern failed or the array was empty; no cause is attached.
        throw new IllegalArgumentException();
    }

	/**
	 * Walks the stack through isHotelModuleCaller on each call, then returns getCalendarFor's
	 * current-moment calendar in the shared zone.
	 */
	public static final Calendar getDefaultCalendar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3458, new Class[0], Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        return getCalendarFor(isHotelModuleCaller());
    }

	/**
	 * No fallback: TimeZone.getTimeZone gives GMT for an id it cannot parse, unlike
	 * getCalendarFor's "GMT+08" default.
	 */
	public static Calendar getCalendarInTimeZone(String curTimeZone) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{curTimeZone}, null, changeQuickRedirect, true, 3462, new Class[]{String.class}, Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        return Calendar.getInstance(TimeZone.getTimeZone(curTimeZone));
    }

	/**
	 * Current-moment calendar in HotelMergeUtils.curTimeZone, or in "GMT+08" when that field is
	 * null or empty; setServerTime writes the field.
	 */
	public static final Calendar getCalendarFor(boolean isNeedBeijingTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isNeedBeijingTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3459, new Class[]{Boolean.TYPE}, Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }
        return Calendar.getInstance(TimeZone.getTimeZone(TextUtils.isEmpty(HotelMergeUtils.curTimeZone) ? "GMT+08" : HotelMergeUtils.curTimeZone));
    }
}

/*
 * Compares calendars by day and tests for the early-morning window before hour six. compareDate
 * orders two calendars by year, then month, then day of month, ignoring the time of day.
 * compareWithCurrent reuses that result but replaces it with Time.SIX whenever the current hour is
 * below six. isTodayInRange uses the same hour test to accept a today that falls exactly one day
 * after a start date.
 */
package com.fenvadex.module.hotel.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

public class HomeTimeUtils {
    public static final String TAG = "HomeTimeUtils";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * GREATER, LESS and EQUAL are compareDate results; SIX serves both as the hour limit and as an
     * extra return value of compareWithCurrent, distinct from those three.
     */
    public static class Time {
        public static final int GREATER = 1;
        public static final int LESS = -1;
        public static final int EQUAL = 0;
        public static final int SIX = 6;
    }

    public static int compareWithCurrent(Calendar inCal, Calendar curCal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inCal, curCal}, null, changeQuickRedirect, true,
                16055, new Class[]{Calendar.class, Calendar.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The date result is computed first but dropped if the hour test passes, e.g. with curCal
        // at 03:00 and inCal one day later, 6 is returned, not 1.
        int time = compareDate(inCal, curCal);
        if (isFieldBefore(curCal, Calendar.HOUR_OF_DAY, 0, Time.SIX)) {
            return Time.SIX;
        }
        return time;
    }


    public static int compareDate(Calendar in, Calendar cur) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in, cur}, null, changeQuickRedirect, true,
                16057, new Class[]{Calendar.class, Calendar.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Each lower field is compared only when the higher ones are equal, e.g. day 2 against day
        // 1 of the same month and year gives GREATER.
        if (in.get(Calendar.YEAR) > cur.get(Calendar.YEAR)) {
            return Time.GREATER;
        } else if (in.get(Calendar.YEAR) < cur.get(Calendar.YEAR)) {
            return Time.LESS;
        } else {
            if (in.get(Calendar.MONTH) > cur.get(Calendar.MONTH)) {
                return Time.GREATER;
            } else if (in.get(Calendar.MONTH) < cur.get(Calendar.MONTH)) {
                return Time.LESS;
            } else {
                if (in.get(Calendar.DATE) > cur.get(Calendar.DATE)) {
                    return Time.GREATER;
                } else if (in.get(Calendar.DATE) < cur.get(Calendar.DATE)) {
                    return Time.LESS;
                } else {
                    return Time.EQUAL;
                }
            }
        }
    }

    public static boolean isFieldBefore(Calendar cal, int field, int minField, int maxField) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cal, new Integer(field), new Integer(minField),
                new Integer(maxField)}, null, changeQuickRedirect, true, 16056,
                new Class[]{Calendar.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (cal == null) {
            return false;
        }
        // The bound is strict: for HOUR_OF_DAY with 6, hours 0 to 5 give true and hour 6 gives
        // false; a null cal gives false.
        if (cal.get(field) < maxField) {
            return true;
        }
        return false;
    }

    public static boolean isTodayInRange(Calendar toDayCal, Calendar startCal, Calendar endCal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{toDayCal, startCal, endCal}, null,
                changeQuickRedirect, true, 16058, new Class[]{Calendar.class, Calendar.class,
                        Calendar.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when endCal is non-null, startCal is strictly earlier than today,
        // DateTimeUtils counts exactly one day between them, and today's hour is below six, e.g.
        // start yesterday and now 02:00.
        if (endCal != null && startCal.compareTo(toDayCal) < 0
                && DateTimeUtils.getDaysBetween(startCal, toDayCal) == 1
                && isFieldBefore(toDayCal, Calendar.HOUR_OF_DAY, 0, Time.SIX)) {
            return true;
        }
        return false;
    }
}

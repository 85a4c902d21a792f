package com.qualerel.android.module.travelassistant.calendar;

import com.qualerel.android.module.travelassistant.calendar.model.DayCell;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for day cells; a null cell is never before, after or the same as another.
 */
public class CalendarTool {

    /** Negative when a is before b, 0 on the same day, positive after. */
    public static int compareDay(DayCell<?> a, DayCell<?> b) {
        if (a.getYear() != b.getYear()) {
            return a.getYear() - b.getYear();
        }
        if (a.getMonth() != b.getMonth()) {
            return a.getMonth() - b.getMonth();
        }
        return a.getDay() - b.getDay();
    }

    public static boolean isBefore(DayCell<?> a, DayCell<?> b) {
        return a != null && b != null && compareDay(a, b) < 0;
    }

    public static boolean isAfter(DayCell<?> a, DayCell<?> b) {
        return a != null && b != null && compareDay(a, b) > 0;
    }

    public static boolean isSameDay(DayCell<?> a, DayCell<?> b) {
        return a != null && b != null && compareDay(a, b) == 0;
    }

    /** Calendar.SUNDAY to Calendar.SATURDAY; anything else is Sunday. */
    public static int getValidFirstDayOfWeek(int firstDayOfWeek) {
        return firstDayOfWeek >= Calendar.SUNDAY && firstDayOfWeek <= Calendar.SATURDAY ? firstDayOfWeek : Calendar.SUNDAY;
    }

    /** Puts a start after the end back in order. */
    public static void normalizeContinuousItem(ContinuousSelectItem<?> item) {
        if (item != null && isAfter(item.startDayCell, item.endDayCell)) {
            swap(item);
        }
    }

    private static <T> void swap(ContinuousSelectItem<T> item) {
        DayCell<T> start = item.startDayCell;
        item.startDayCell = item.endDayCell;
        item.endDayCell = start;
    }

    /** The day at midnight, or null for no cell. */
    public static Date toDate(DayCell<?> dayCell) {
        if (dayCell == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(dayCell.getYear(), dayCell.getMonth() - 1, dayCell.getDay());
        return calendar.getTime();
    }
}

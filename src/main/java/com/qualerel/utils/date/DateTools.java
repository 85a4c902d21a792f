package com.qualerel.utils.date;

import java.util.Calendar;

/**
 * Calendars on the server-corrected clock of {@link DateGetter}.
 */
public class DateTools {

    /** Now, by the server-corrected clock. */
    public static Calendar getCalendar() {
        return DateGetter.getInstance().getCalendar();
    }

    /**
     * Compares the calendar days of a and b, ignoring the time of day: negative when a's day is
     * before b's, 0 on the same day, positive after.
     */
    public static int compareDay(Calendar a, Calendar b) {
        int byYear = Integer.compare(a.get(Calendar.YEAR), b.get(Calendar.YEAR));
        return byYear != 0 ? byYear : Integer.compare(a.get(Calendar.DAY_OF_YEAR), b.get(Calendar.DAY_OF_YEAR));
    }
}

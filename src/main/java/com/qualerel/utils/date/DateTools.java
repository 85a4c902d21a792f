package com.qualerel.utils.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Calendars on the server-corrected clock of {@link DateGetter}.
 */
public class DateTools {

    /** Date and time as the web pages send them: yyyy-MM-dd HH:mm:ss. */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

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

package com.qualerel.widget.dialog.datepicker;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;

/**
 * The system date dialog with a title and a range: dates before the minimum or after the maximum
 * {@link DateLimit} cannot be picked. The first date shown is given with a 0-based month, as the
 * listener gets it back.
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    /** Told of the date picked; monthOfYear is 0-based. */
    public interface OnDateSetListener extends android.app.DatePickerDialog.OnDateSetListener {
    }

    /** One end of the range: a day given with a 1-based month (3 is March). */
    public static class DateLimit {
        public final int year;
        public final int month;
        public final int day;

        public DateLimit(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        long toMillis(boolean endOfDay) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month - 1, day);
            if (endOfDay) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                calendar.add(Calendar.MILLISECOND, -1);
            }
            return calendar.getTimeInMillis();
        }
    }

    public DatePickerDialog(Context context, String title, DateLimit minDate, DateLimit maxDate,
                            OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (minDate != null) {
            getDatePicker().setMinDate(minDate.toMillis(false));
        }
        if (maxDate != null) {
            getDatePicker().setMaxDate(maxDate.toMillis(true));
        }
    }
}

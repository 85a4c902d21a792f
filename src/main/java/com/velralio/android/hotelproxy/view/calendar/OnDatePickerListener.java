package com.velralio.android.hotelproxy.view.calendar;

import java.util.Calendar;

/**
 * Told by the calendar adapters when a date is tapped.
 */
public interface OnDatePickerListener {

    /**
     * A single date was picked (or the first date of a range).
     */
    void onDatePicked(Calendar date);

    /**
     * A range was picked; returning true accepts the end date.
     */
    boolean onDateRangePicked(Calendar startDate, Calendar endDate);
}

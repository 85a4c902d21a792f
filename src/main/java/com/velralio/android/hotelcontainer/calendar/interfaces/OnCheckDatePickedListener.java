package com.velralio.android.hotelcontainer.calendar.interfaces;

import java.util.Calendar;

/**
 * Told by the hotel calendar when the check-in day is picked, and when the check-out day completes
 * the stay.
 */
public interface OnCheckDatePickedListener {
    void onCheckInDatePicked(Calendar startCalendar);

    void onCheckOutDatePicked(Calendar startCalendar, Calendar endCalendar);
}

package com.qualerel.android.module.travelassistant.calendar.extend;

import android.widget.TextView;

import com.qualerel.android.module.travelassistant.calendar.model.DayCell;

/**
 * A page's say in how the trip calendar's days show: called after a day's text is bound.
 */
public interface TCCalendarListener<T> {
    void onBindDayText(TextView textView, DayCell<T> dayCell);
}

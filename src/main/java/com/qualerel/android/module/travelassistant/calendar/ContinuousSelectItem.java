package com.qualerel.android.module.travelassistant.calendar;

import com.qualerel.android.module.travelassistant.calendar.model.DayCell;

/**
 * A continuous selection: its first and last day (either may still be unset).
 */
public class ContinuousSelectItem<T> {
    public DayCell<T> startDayCell;
    public DayCell<T> endDayCell;
}

package com.qualerel.android.module.travelassistant.calendar.model;

import java.util.List;

/**
 * One week row of a calendar: its seven days in order.
 */
public interface IWeekCell<T> {
    List<DayCell<T>> getDayCellList();
}

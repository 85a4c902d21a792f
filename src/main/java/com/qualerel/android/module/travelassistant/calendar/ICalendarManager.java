package com.qualerel.android.module.travelassistant.calendar;

import com.qualerel.android.module.travelassistant.calendar.model.DayCell;

/**
 * What a calendar view asks of the manager that keeps the selection of all its views.
 */
public interface ICalendarManager<T> {
    int getSelectMode();

    void iterator(DayCell<T> dayCell);

    void onBindData(DayCell<T> dayCell);

    void onDayCellClick(DayCell<T> dayCell);
}

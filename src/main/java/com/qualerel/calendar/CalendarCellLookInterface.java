/*
 * Hook for styling each calendar cell view from its descriptor, with a flag queried through
 * cellRectange.
 */
package com.qualerel.calendar;

import com.qualerel.calendar.view.CalendarCellView;
import com.qualerel.calendar.view.MonthCellDescriptor;

public interface CalendarCellLookInterface {
    void customizeCellFace(CalendarCellView cell, MonthCellDescriptor cellDescriptor);

    boolean cellRectange();
}

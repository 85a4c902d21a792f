package com.velralio.android.hotelproxy.view.calendar;

/**
 * What the range adapter asks of the list that shows it when a day is tapped: the rows in sight,
 * and a redraw of every row.
 */
public interface OnClickCalendarItem {
    int getFirstVisibleItem();

    int getLastVisibleItem();

    void forceFocusAndNotify();
}

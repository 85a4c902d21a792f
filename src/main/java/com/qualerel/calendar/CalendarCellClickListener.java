/*
 * Callback that receives the date of a tapped calendar cell.
 */
package com.qualerel.calendar;

import java.util.Calendar;

public interface CalendarCellClickListener {
    void onCellClick(Calendar calendar);
}

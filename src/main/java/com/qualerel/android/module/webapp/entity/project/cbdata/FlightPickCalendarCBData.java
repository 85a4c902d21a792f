/*
 * The picked departure and return dates, both as strings.
 */
package com.qualerel.android.module.webapp.entity.project.cbdata;

/**
 * 机票日历结果
 */
public class FlightPickCalendarCBData {
    public String selectedGoDate;
    public String selectedBackDate;
}

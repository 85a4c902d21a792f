/*
 * Carries one picked route calendar day as the string selectedDate.
 */
package com.qualerel.android.module.webapp.entity.datetime.cbdata;

/**
 * 行程日历结果
 */
public class PickRouteCalendarCBData {
    public String selectedDate;
}

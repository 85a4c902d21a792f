/*
 * Carries the picked day as a string, plus an untyped priceInfo object.
 */
package com.qualerel.android.module.webapp.entity.datetime.cbdata;

/**
 * 通用日历结果
 */
public class PickCommonCalendarCBData {
    public String selectedDate;
    public Object priceInfo;
}

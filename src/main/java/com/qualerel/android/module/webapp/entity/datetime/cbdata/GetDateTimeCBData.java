/*
 * Holds the picked date or time as a single string, selectTime.
 */
package com.qualerel.android.module.webapp.entity.datetime.cbdata;

/**
 * 选中的日期/时间
 */
public class GetDateTimeCBData {
    public String selectTime;
}

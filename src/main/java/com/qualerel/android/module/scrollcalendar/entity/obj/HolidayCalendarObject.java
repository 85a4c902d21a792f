package com.qualerel.android.module.scrollcalendar.entity.obj;

/**
 * 日历节假日信息
 */
public class HolidayCalendarObject {
    /**
     * 节假日日期（yyyy-MM-dd）
     */
    public String holidayDate;
}

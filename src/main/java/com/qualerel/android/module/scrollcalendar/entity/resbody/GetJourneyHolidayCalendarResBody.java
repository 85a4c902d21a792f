package com.qualerel.android.module.scrollcalendar.entity.resbody;

import com.qualerel.android.module.scrollcalendar.entity.obj.HolidayCalendarObject;

import java.util.ArrayList;

/**
 * 日历节假日信息实体类
 */
public class GetJourneyHolidayCalendarResBody {
    /**
     * 日历节假日信息数据源
     */
    public ArrayList<HolidayCalendarObject> calendarHolidayBJList = new ArrayList<HolidayCalendarObject>();
}

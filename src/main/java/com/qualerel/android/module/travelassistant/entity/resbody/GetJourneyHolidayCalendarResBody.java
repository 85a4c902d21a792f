/*
 * Holds the holiday calendar list that AddRouteCalendarWindow receives as a parsed response body;
 * the list starts empty.
 */
package com.qualerel.android.module.travelassistant.entity.resbody;

import com.qualerel.android.module.scrollcalendar.entity.obj.HolidayCalendarObject;

import java.util.ArrayList;

public class GetJourneyHolidayCalendarResBody {
    public ArrayList<HolidayCalendarObject> calendarHolidayBJList = new ArrayList<HolidayCalendarObject>();
}

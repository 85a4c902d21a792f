package com.fenvadex.module.hotel.tchotel.homepage.entity;

import java.util.List;

/** The holiday calendar's answer: its holidays. */
public class GetJourneyHolidayCalendarResBody {
    public List<HolidayCalendarObject> holidayList;
}

package com.fenvadex.module.hotel.tchotel.homepage.entity;

import java.io.Serializable;

/** A holiday of the holiday calendar: its date (yyyy-MM-dd) and name. */
public class HolidayCalendarObject implements Serializable {
    public String date;
    public String name;
}

package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.List;

/** The holidays' dates and names, as parallel lists, as the hotel home caches them. */
public class HolidayDatesAndNames implements Serializable {
    public HolidayAndNames holidayAndNames;

    public static class HolidayAndNames implements Serializable {
        public List<String> date;
        public List<String> name;
    }
}

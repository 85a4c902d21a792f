package com.velralio.android.hotelproxy.view.calendar;

/**
 * The hotel date picker's parameters, under the name the hotel pages use; the fields are those of
 * the calendar library's parameter class.
 */
public class HotelDatepickerParam extends com.velralio.lib.ui.view.calendar.HotelDatepickerParam {
    private static final long serialVersionUID = 1L;
}

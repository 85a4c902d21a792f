package com.velralio.android.hotelproxy.view.calendar;

/**
 * Extra text that a single-day picker draws under one day (a price, a tag), in its own colour.
 * The week view looks it up by the day's key in the map that the adapter hands it.
 */
public class ExtendEntity {
    public String text;
    public int textColor;
}

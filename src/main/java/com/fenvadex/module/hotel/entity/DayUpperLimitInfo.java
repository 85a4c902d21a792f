package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A night of a consecutive-stay entitlement: its date, how many the user may take and has taken.
 */
public class DayUpperLimitInfo implements Serializable {
    private String date;
    private int upper_limit;
    private int user_count;
    private int user_select_count;
    /** The most guests that may take it this day. */
    public int upperLimit;

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public int getUpper_limit() { return upper_limit; }
    public void setUpper_limit(int upper_limit) { this.upper_limit = upper_limit; }
    public int getUser_count() { return user_count; }
    public void setUser_count(int user_count) { this.user_count = user_count; }
    public int getUser_select_count() { return user_select_count; }
    public void setUser_select_count(int user_select_count) { this.user_select_count = user_select_count; }
}

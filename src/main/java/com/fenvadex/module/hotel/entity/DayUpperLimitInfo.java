package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * One stay day of a mileage cloud entitlement: its date and how many guests may take it.
 */
public class DayUpperLimitInfo implements Serializable {
    private String date;
    private int user_count;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }
}

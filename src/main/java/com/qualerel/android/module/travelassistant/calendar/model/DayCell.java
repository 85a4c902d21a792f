package com.qualerel.android.module.travelassistant.calendar.model;

/**
 * One day of a calendar: its date (month 1-12), its type (1 a filler cell outside the shown range,
 * 2 a day of the range), its status (1 invalid, 2 normal, 3 selected, 4 range start, 5 inside a
 * range, 6 range end, 7 a range of one day) and the data bound to it.
 */
public class DayCell<T> {
    public static final int TYPE_OUTSIDE = 1;
    public static final int TYPE_DAY = 2;

    private final int year;
    private final int month;
    private final int day;
    private int dayType = TYPE_DAY;
    private int status = 2;
    private T data;

    public DayCell(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getDayType() {
        return dayType;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

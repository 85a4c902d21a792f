package com.velralio.android.hotelproxy.view.calendar;

import android.icu.util.ChineseCalendar;

import java.util.Date;

/**
 * The Chinese lunar date of one moment, read from Android's own Chinese calendar (android.icu),
 * for the lunar line that a calendar cell shows under its day.
 */
public class Lunar {
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    private final int lunarMonth;
    private final int lunarDay;
    private final boolean leapMonth;

    public Lunar(long timeInMillis) {
        ChineseCalendar chineseCalendar = new ChineseCalendar(new Date(timeInMillis));
        lunarMonth = chineseCalendar.get(ChineseCalendar.MONTH) + 1;
        lunarDay = chineseCalendar.get(ChineseCalendar.DAY_OF_MONTH);
        leapMonth = chineseCalendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    /**
     * The day as a lunar calendar writes it (初二, 十五, 廿三, 三十); the first day of a month
     * shows the month's name instead (正月, 闰四月, 腊月).
     */
    public String getLunarDayText() {
        if (lunarDay == 1) {
            return (leapMonth ? "闰" : "") + MONTHS[lunarMonth - 1] + "月";
        }
        if (lunarDay == 10) {
            return "初十";
        }
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay == 30) {
            return "三十";
        }
        return DAY_TENS[lunarDay / 10] + DIGITS[(lunarDay - 1) % 10];
    }
}

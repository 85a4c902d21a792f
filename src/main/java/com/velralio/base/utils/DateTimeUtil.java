package com.velralio.base.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of the hotel side, which are all Beijing time whatever the device's zone.
 */
public class DateTimeUtil {

    public static final TimeZone BEIJING = TimeZone.getTimeZone("GMT+08:00");

    /**
     * A new formatter for pattern in Beijing time (SimpleDateFormat is not thread-safe, so each
     * caller gets its own).
     */
    public static SimpleDateFormat getBeijingFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(BEIJING);
        return format;
    }
}

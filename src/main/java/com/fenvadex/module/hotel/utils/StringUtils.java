package com.fenvadex.module.hotel.utils;

/**
 * Empty checks of the hotel module's texts: null and "" count as empty.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}

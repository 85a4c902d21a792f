/*
 * True for null or zero-length strings; whitespace-only strings count as non-empty.
 */
package com.fenvadex.module.car.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}

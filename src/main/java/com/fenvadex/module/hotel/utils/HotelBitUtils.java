package com.fenvadex.module.hotel.utils;

/**
 * Reads the flags kept as bits of a long.
 */
public class HotelBitUtils {
    /** The bit at the position (0 the lowest) of the value: 1 or 0. */
    public static int getBit(long value, int position) {
        return (int) ((value >>> position) & 1L);
    }
}

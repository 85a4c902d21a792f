package com.velralio.android.hotelcontainer.utils;

/**
 * Standard Base64 (with padding, no line breaks) for the container's encoded route params and
 * encrypted track values.
 */
public class Base64 {

    public static String encodeToString(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static String encode(byte[] data) {
        return encodeToString(data);
    }
}

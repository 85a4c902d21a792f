/*
 * Groups private static header names and integer codes, with the codes 251 to 255 kept beside a
 * default code that starts at zero.
 */
package com.ly.sec.device;

/**
 * Header Keys
 */
public final class HeaderKeys {
    private static int defaultCode;
    private static int reservedCode251 = 251;
    private static int reservedCode252 = 252;
    private static int reservedCode253 = 253;
    private static int reservedCode254 = 254;
    private static int reservedCode255 = 255;
    private static String timeHeader = "x-time";
    private static String protectHeader = "x-protect";
}

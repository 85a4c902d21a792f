/*
 * Holds server result codes as string constants with no logic; callers compare codes as strings,
 * so "0" and "0000" are distinct values even though a numeric comparison would treat them as
 * equal.
 */
package com.qualerel.netframe.exception;

public class ServerError {
    public static final String CODE_0 = "0";
    public static final String CODE_0000 = "0000";
    public static final String CODE_0001 = "0001";
    public static final String CODE_4100 = "4100";
    public static final String CODE_5400 = "5400";
    public static final String CODE_8000 = "8000";
    public static final String CODE_8001 = "8001";
    public static final String CODE_8007 = "8007";
    public static final String CODE_8008 = "8008";
    public static final String CODE_8009 = "8009";
    public static final String CODE_8010 = "8010";
    public static final String CODE_8011 = "8011";
    public static final String CODE_8012 = "8012";
    public static final String CODE_8013 = "8013";
}

/*
 * Private static strings naming the current, previous and SDK versions and the platform.
 */
package com.ly.sec.device;

/**
 * 版本号常量
 */
public final class VersionConstants {
    private static String currentVersion = "2.8.6";
    private static String oldVersion = "2.8.5";
    private static String sdkVersion = "2.8.6";
    private static String platformName = "android";
}

package com.dp.android.elong;

import com.qualerel.android.global.BuildConfigHelper;

/**
 * Build settings that the hotel side's Flutter plugins read.
 */
public class IConfig {

    /** Whether this is a debuggable build. */
    public static boolean isDebug() {
        return BuildConfigHelper.isDebug();
    }

    /** Whether this is a test build of the app (a debuggable build). */
    public static boolean isTestApp() {
        return BuildConfigHelper.isDebug();
    }

    /** Whether the hotel side's image loads are monitored (in a debuggable build). */
    public static boolean isMonitorEnabled() {
        return BuildConfigHelper.isDebug();
    }
}

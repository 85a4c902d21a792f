package com.velralio.android.hotelcontainer.apm.launchpage.costtime;

import android.os.SystemClock;

/**
 * Measures the time spent since the current page launch started (startCalculate), in ms.
 */
public class HotelCostTimeCalculateManager {
    private static long startTime = 0;

    public static void startCalculate() {
        startTime = SystemClock.elapsedRealtime();
    }

    /** Milliseconds since the last startCalculate, or 0 before the first one. */
    public static long getCostTime() {
        if (startTime == 0) {
            return 0;
        }
        return SystemClock.elapsedRealtime() - startTime;
    }
}

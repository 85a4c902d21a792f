/*
 * Holds two independent deadlines, one for requests and one for retries, each set to 500 ms past
 * System.nanoTime() by its start method and read back as remaining milliseconds.
 */
package com.velralio.hotel.network.framework.net.util;

public class NetResManager {

    private static final String TAG = "NetResManager";
    private static volatile long requestDeadline;
    private static volatile long retryDeadline;

    public static long getRequestDeadline() {
        return requestDeadline;
    }

    public static long getRetryDeadline() {
        return retryDeadline;
    }

    public static long getRequestRemainingMillis() {
        // Nanoseconds are divided down to milliseconds, and the result turns negative once the
        // deadline has passed; for example, 200 ms after it gives -200.
        return (requestDeadline - System.nanoTime()) / 1000 / 1000;
    }

    public static long getRetryRemainingMillis() {
        return (retryDeadline - System.nanoTime()) / 1000 / 1000;
    }

    /**
     * 设置请求截止时间，为当前时间+500ms
     */
    public static void startRequestWindow() {
        requestDeadline = System.nanoTime() + (500 * 1000 * 1000);
    }

    /**
     * 设置重试截止时间，为当前时间+500ms
     */
    public static void startRetryWindow() {
        retryDeadline = System.nanoTime() + (500 * 1000 * 1000);
    }
}

/*
 * LogUtil funnels its logging forms into five Logcat calls: verbose and warn log directly, and the
 * debug, info and error forms go through the matching WithTag method. Each call checks the
 * test-mode flag again, so changing it takes effect on the next call.
 */
package com.velralio.base.utils;

import android.util.Log;

import com.velralio.base.config.BaseConstants;

/**
 * Logcat output of the hotel-side libraries, written only in test mode
 * ({@link BaseConstants#testMode}). Forms without a tag log under {@link #TAG}.
 */
public class LogUtil {

    public static final String TAG = "LogUtil";

    /**
     * This reads the flag on every call and keeps no cached copy.
     */
    private static boolean on() {
        return BaseConstants.testMode;
    }

    public static void verbose(String msg) {
        if (on()) {
            // String.valueOf turns a null message into the text "null", so Log never receives a
            // null message.
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        debugWithTag(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        debugWithTag(tag, msg);
    }

    public static void d(String tag, String msg) {
        debugWithTag(tag, msg);
    }

    /**
     * debug(msg), debug(tag, msg) and d(tag, msg) all end here and differ only in the tag they
     * pass.
     */
    public static void debugWithTag(String tag, String msg) {
        if (on()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        infoWithTag(TAG, msg);
    }

    public static void log(String msg) {
        infoWithTag(TAG, msg);
    }

    public static void infoWithTag(String tag, String msg) {
        if (on()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String msg) {
        if (on()) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        errorWithTag(TAG, msg);
    }

    public static void error(String msg) {
        errorWithTag(TAG, msg);
    }

    public static void error(String tag, String msg) {
        errorWithTag(tag, msg);
    }

    public static void errorWithTag(String tag, String msg) {
        if (on()) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}

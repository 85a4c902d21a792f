package com.qualerel.secguard;

import android.util.Log;

/**
 * Log switch of the secguard library: messages below the level, or all of them when disabled, are
 * dropped.
 */
final class DunLog {
    private static final String TAG = "DunCode";
    private static volatile boolean enabled = false;
    private static volatile int level = Log.INFO;

    private DunLog() {
    }

    static void setEnabled(boolean enabled) {
        DunLog.enabled = enabled;
    }

    static void setLevel(int level) {
        DunLog.level = level;
    }

    static void log(int priority, String message) {
        if (enabled && priority >= level) {
            Log.println(priority, TAG, message);
        }
    }
}

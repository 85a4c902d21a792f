/*
 * Wraps Android logging. Messages are dropped unless setEnabled turned logging on, and are then
 * filtered against a minimum level. Each log method formats its arguments with String.format after
 * turning any String[] argument into bracketed text. It then prefixes the current thread id, so a
 * line reads like "[12] message".
 */
package com.ly.sec.device;

import android.util.Log;

public final class Logger {

    /**
     * Logging is off by default; the level starts at DEBUG, so verbose messages are filtered out
     * even when logging is enabled.
     */
    private static boolean enabled = false;
    private static int level = Log.DEBUG;

    private static String format(final String format, final Object... args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String[]) {
                // The element is replaced inside the caller's varargs array so that %s prints the
                // contents rather than the array's identity.
                args[i] = joinArray((String[]) args[i]);
            }
        }
        final String msg = String.format(format, args);
        return new StringBuilder()
                .append('[')
                .append(Thread.currentThread().getId())
                .append("] ")
                .append(msg).toString();
    }

    private static String joinArray(final String[] a) {
        // An empty array gives "[]"; otherwise elements are joined with ", ", so {"a","b"} becomes
        // "[a, b]".
        if (a.length == 0) {
            return "[]";
        }

        final StringBuilder sb = new StringBuilder();
        sb.append('[');
        for (int i = 0; i < a.length - 1; i++) {
            sb.append(a[i]);
            sb.append(',');
            sb.append(' ');
        }
        sb.append(a[a.length - 1]);
        sb.append(']');
        return sb.toString();
    }

    private static void setLevel(final int _level) {
        level = _level;
    }

    private static void logVerbose(final String tag, final String format, final Object... args) {
        if (enabled) {
            // Android priorities rise from VERBOSE up to ERROR, so a message passes when the
            // configured level is at or below its own priority.
            if (level <= Log.VERBOSE)
                Log.v(tag, format(format, args));
        }
    }

    /**
     * Throwables go to standard error through printStackTrace rather than through Log, and are not
     * filtered by level.
     */
    private static void logThrowable(final Throwable throwable) {
        if (enabled) {
            throwable.printStackTrace();
        }
    }

    public static void setEnabled(final boolean _enabled) {
        enabled = _enabled;
    }

    private static void logDebug(final String tag, final String format, final Object... args) {
        if (enabled) {
            if (level <= Log.DEBUG)
                Log.d(tag, format(format, args));
        }
    }

    private static void logInfo(final String tag, final String format, final Object... args) {
        if (enabled) {
            if (level <= Log.INFO)
                Log.i(tag, format(format, args));
        }
    }

    private static void logWarn(final String tag, final String format, final Object... args) {
        if (enabled) {
            if (level <= Log.WARN)
                Log.w(tag, format(format, args));
        }
    }

    private static void logError(final String tag, final String format, final Object... args) {
        if (enabled) {
            if (level <= Log.ERROR)
                Log.e(tag, format(format, args));
        }
    }
}

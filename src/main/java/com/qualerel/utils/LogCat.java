/*
 * Wraps android.util.Log behind one static switch. Every method checks enabled first and returns
 * without building any text when logging is off. The plain forms pass the message through
 * String.valueOf; the format forms build the text with format and pass lastThrowable's result as
 * the stack trace to log.
 */
package com.qualerel.utils;

import android.util.Log;

import java.util.Locale;

/**
 * Logcat output of the app; silent until {@link #setEnabled(boolean)} turns it on. The short forms
 * (e, i, d) take a format with its arguments as String.format does; a Throwable among the
 * arguments that the format does not use is logged with its stack trace.
 */
public class LogCat {

    /**
     * Volatile, so calling setEnabled on one thread affects logging on all threads.
     */
    private static volatile boolean enabled = false;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void errorFormat(String tag, String format, Object... args) {
        if (enabled) {
            // When the last argument is not a Throwable, null is passed and no stack trace is
            // added.
            Log.e(tag, format(format, args), lastThrowable(args));
        }
    }

    public static void errorWithCause(String tag, String msg, Throwable cause) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg), cause);
        }
    }

    public static void logException(String tag, Throwable throwable) {
        if (enabled) {
            Log.e(tag, String.valueOf(throwable), throwable);
        }
    }

    public static void e(String tag, String format, Object... args) {
        if (enabled) {
            Log.e(tag, format(format, args), lastThrowable(args));
        }
    }

    public static void i(String tag, String format, Object... args) {
        if (enabled) {
            Log.i(tag, format(format, args), lastThrowable(args));
        }
    }

    public static void d(String tag, String format, Object... args) {
        if (enabled) {
            Log.d(tag, format(format, args), lastThrowable(args));
        }
    }

    /**
     * A null format gives "null". With no arguments, the format is returned as it is, so a literal
     * "%" stays intact. A bad pattern falls back to the raw format: format("%d items", "x") throws
     * inside String.format and returns "%d items".
     */
    static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(Locale.getDefault(), format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    private static Throwable lastThrowable(Object... args) {
        // Only the last argument is checked. e(tag, "load %s", url, ex) logs "load" followed by
        // the url and attaches ex's stack trace; a Throwable placed earlier is used only by the
        // format.
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }
}

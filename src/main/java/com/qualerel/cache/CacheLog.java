/*
 * Formats messages and writes them at ASSERT priority, only while the static enabled flag is set.
 */
package com.qualerel.cache;

import android.util.Log;

public class CacheLog {

    public static boolean enabled;

    public static void log(String tag, String info, Object... args) {
        if (!enabled) {
            return;
        }
        Log.println(Log.ASSERT, tag, String.format(info, args));
    }
}

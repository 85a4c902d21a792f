/*
 * Reads and writes single values in one private SharedPreferences file, savior_prefs_file, so
 * every key shares that file. Each getter opens the file by name and returns a fixed default when
 * the key is absent: an empty string for strings, false for booleans, and the caller's default for
 * longs. Each setter saves through apply, which updates the in-memory copy at once and writes to
 * disk in the background. A read right after a write therefore sees the new value.
 */
package com.velralio.android.tracelessdot.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SharedPreferencesUtils {
    public static final String PREFS_FILE = "savior_prefs_file";

    /**
     * Key names callers can pass as key; the methods themselves accept any string.
     */
    public static final String FIRST_TIME_KEY = "firsttime";
    public static final String LAST_TIME_KEY = "lasttime";
    public static final String USER_TOKEN_KEY = "savior_user_token";
    public static final String APP_LIST_KEY = "applist";
    public static final String LAST_STARTUP_KEY = "last_startup";

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getString2(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 5056, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }

    public static void putString2(Context context, String key, String value) {
        if (PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 5057, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported)
            return;
        SharedPreferences settings = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        // apply reports no disk write failure back to the caller.
        settings.edit().putString(key, value).apply();
    }

    public static boolean getBoolean2(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 5058, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        // If the key holds a non-boolean value, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return settings.getBoolean(key, false);
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        // The boolean reaches PatchProxy boxed as a Byte holding 1 or 0, while its declared type
        // stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{context, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5059, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        SharedPreferences settings = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        settings.edit().putBoolean(key, value).apply();
    }

    public static long getLong2(Context context, String key, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, new Long(defaultValue)}, null, changeQuickRedirect, true, 5060, new Class[]{Context.class, String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        // defaultValue is returned only when the key is absent, not when it holds 0.
        return settings.getLong(key, defaultValue);
    }

    public static void putLong2(Context context, String key, long value) {
        if (PatchProxy.proxy(new Object[]{context, key, new Long(value)}, null, changeQuickRedirect, true, 5061, new Class[]{Context.class, String.class, Long.TYPE}, Void.TYPE).isSupported)
            return;
        SharedPreferences settings = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        settings.edit().putLong(key, value).apply();
    }
}

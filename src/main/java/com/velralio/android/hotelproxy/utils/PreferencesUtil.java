/*
 * Typed access to one SharedPreferences file, opened from the first Context passed to getValue or
 * putValue and kept in a static field. Both methods pick the SharedPreferences getter or putter
 * from the runtime class of their default or value argument, and clearAll empties the same file.
 */
package com.velralio.android.hotelproxy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PreferencesUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first getValue or putValue; clearAll uses it without initialising, so calling
     * clearAll first throws NullPointerException.
     */
    public static SharedPreferences preferences;
    public static final String VERSIONS_UPDATE_KEY = "VERSIONS_UPDATE";
    public static final String VERSION_CURRENT_KEY = "VERSION_CURRENT";
    public static final int VERSION_UPDATE_FLAG = 1;
    public static final int VERSION_DEFAULT_FLAG = 0;

    /**
     * Later calls keep the first file even when given another Context, because the field is set
     * only while it is null.
     */
    private static void initPreferences(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3537, new Class[]{Context.class}, Void.TYPE).isSupported) {
            if (preferences == null) {
                preferences = context.getSharedPreferences("艺龙酒店", Context.MODE_PRIVATE);
            }

        }
    }

    public static void clearAll() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3539, new Class[0], Void.TYPE).isSupported) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            // commit finishes clearing before returning.
            editor.commit();
        }
    }

    /**
     * The default picks the type: getValue("count", 0, ctx) reads an int. A null default, or a
     * type other than String, Boolean, Integer, Float or Long, returns null. A stored value whose
     * type differs from the default's makes SharedPreferences throw ClassCastException.
     */
    public static <T> T getValue(String key, T t, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, t, context}, null, changeQuickRedirect, true, 3538, new Class[]{String.class, Object.class, Context.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        } else {
            initPreferences(context);
            Object value = null;
            if (t instanceof String) {
                value = preferences.getString(key, t.toString());
            } else if (t instanceof Boolean) {
                value = preferences.getBoolean(key, (Boolean) t);
            } else if (t instanceof Integer) {
                value = preferences.getInt(key, (Integer) t);
            } else if (t instanceof Float) {
                value = preferences.getFloat(key, (Float) t);
            } else if (t instanceof Long) {
                value = preferences.getLong(key, (Long) t);
            }

            return (T) value;
        }
    }

    /**
     * A null value, or one of another type, reaches commit with no change queued, so nothing new
     * is written; commit saves before returning.
     */
    public static <T> void putValue(String key, T t, Context context) {
        if (!PatchProxy.proxy(new Object[]{key, t, context}, null, changeQuickRedirect, true, 3536, new Class[]{String.class, Object.class, Context.class}, Void.TYPE).isSupported) {
            initPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            if (t instanceof String) {
                editor.putString(key, t.toString());
            } else if (t instanceof Boolean) {
                editor.putBoolean(key, (Boolean) t);
            } else if (t instanceof Integer) {
                editor.putInt(key, (Integer) t);
            } else if (t instanceof Float) {
                editor.putFloat(key, (Float) t);
            } else if (t instanceof Long) {
                editor.putLong(key, (Long) t);
            }

            editor.commit();
        }
    }
}

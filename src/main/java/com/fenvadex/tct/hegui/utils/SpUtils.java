/*
 * Stores string values in one private SharedPreferences file and reads them back converted to the
 * type of the caller's default. savePreference and getPreference get their context from
 * HeGuiService.getApplication: without it, a save does nothing and a read returns the default.
 * removePreference uses the context it is given instead. Writes and removals call commit, so they
 * finish on disk before returning. Each method first lets PatchProxy.proxy supply the result and
 * skips its own body when that result is supported.
 */
package com.fenvadex.tct.hegui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.tct.hegui.HeGuiService;

public class SpUtils {

    /**
     * Single preferences file shared by all three methods.
     */
    private static final String prefsName = "HEGUI_SP";
    public static ChangeQuickRedirect changeQuickRedirect;

    @SuppressLint("ApplySharedPref")
    public static void savePreference(String key, String content) {
        if (PatchProxy.proxy(new Object[]{key, content}, null, changeQuickRedirect, true, 16848, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        Context context = HeGuiService.getApplication();
        if (context == null) return;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Every value is stored as a string; getPreference parses it back by the type of its
        // default.
        editor.putString(key, content);
        editor.commit();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getPreference(String key, T defaultV) {
        PatchProxyResult proxyOne = PatchProxy.proxy(new Object[]{key, defaultV}, null, changeQuickRedirect, true, 16849, new Class[]{String.class, Object.class}, Object.class);
        if (proxyOne.isSupported) {
            return (T) proxyOne.result;
        }
        Context context = HeGuiService.getApplication();
        if (context == null) return defaultV;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String defaultValue = "";
        // A missing key reads as "", which fails each numeric parse and so falls back to the
        // default via the catch below.
        String value = prefs.getString(key, defaultValue);
        T result;
        try {
            if (defaultV instanceof Boolean) {
                // Boolean.valueOf would turn any text other than "true" into false, so values such
                // as "yes" or "" return the default instead.
                if (!"true".equals(value) && !"false".equals(value))
                    return defaultV;
                result = (T) Boolean.valueOf(value);
            } else if (defaultV instanceof Integer) {
                // "12" gives 12, while "abc" or "" throws NumberFormatException and the default is
                // returned; the Float, Double and Long branches behave the same way.
                result = (T) Integer.valueOf(value);
            } else if (defaultV instanceof Float) {
                result = (T) Float.valueOf(value);
            } else if (defaultV instanceof Double) {
                result = (T) Double.valueOf(value);
            } else if (defaultV instanceof Long) {
                result = (T) Long.valueOf(value);
            } else if (defaultV instanceof String) {
                // An empty stored string counts as absent for String defaults.
                if (TextUtils.isEmpty(value))
                    return defaultV;
                result = (T) value;
            } else {
                // Any other default, including null, gets the raw stored string back, which is ""
                // when the key is missing.
                result = (T) value;
            }
            return result;
        } catch (Exception e) {
            return defaultV;
        }
    }

    @SuppressLint("ApplySharedPref")
    public static void removePreference(Context context, String key) {
        if (PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 16847, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // Unlike the other two methods, this one has no null check and needs a non-null context.
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }
}

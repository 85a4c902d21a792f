/*
 * Stores and reads single typed values in one app-private SharedPreferences file. The file is
 * opened from the first Context passed and then kept in a static field for every later call. Put
 * and get choose the typed accessor from the runtime class of the value or default, supporting
 * String, Boolean, Integer, Float and Long, while clearing wipes the whole file.
 */
package com.velralio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PreferencesUtil {
	public static final int intZero = 0;
	public static final int intOne = 1;
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final String versionCurrentKey = "VERSION_CURRENT";
	public static final String versionsUpdateKey = "VERSIONS_UPDATE";
	/**
	 * Null until a put or get runs ensurePreferences, and clearPreferences relies on that having
	 * happened first.
	 */
	public static SharedPreferences preferences = null;

	private static void ensurePreferences(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7026, new Class[]{Context.class},
				void.class).isSupported) {
			return;
		}
		// Only the first caller's Context opens the file, and later Contexts are ignored.
		if (preferences == null) {
			preferences = context.getSharedPreferences("艺龙酒店", Context.MODE_PRIVATE);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> void putPreference(String key, T value, Context context) {
		if (PatchProxy.proxy(new Object[]{key, value, context}, null, changeQuickRedirect, true, 7025,
				new Class[]{String.class, Object.class, Context.class}, void.class).isSupported) {
			return;
		}
		ensurePreferences(context);
		SharedPreferences.Editor editor = preferences.edit();

		if (value instanceof String) {
			editor.putString(key, value.toString());
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			// A value of any other type, or null, falls through with nothing written, but the
			// empty edit is still committed.
			editor.putLong(key, (Long) value);
		}
		// commit writes synchronously on the calling thread, and its success flag is discarded.
		editor.commit();
	}

	@SuppressWarnings("unchecked")
	public static <T> T getPreference(String key, T defValue, Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defValue, context}, null, changeQuickRedirect, true,
				7027, new Class[]{String.class, Object.class, Context.class}, Object.class);
		if (result.isSupported) {
			return (T) result.result;
		}
		Object object = null;
		ensurePreferences(context);
		// The default's type picks the getter: getPreference("VERSION_CURRENT", 0, ctx) reads an
		// int and returns 0 if the key is absent. A null or unsupported default returns null, and
		// a key stored with another type makes the typed getter throw ClassCastException.
		if (defValue instanceof String) {
			object = preferences.getString(key, defValue.toString());
		} else if (defValue instanceof Boolean) {
			object = preferences.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Integer) {
			object = preferences.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Float) {
			object = preferences.getFloat(key, (Float) defValue);
		} else if (defValue instanceof Long) {
			object = preferences.getLong(key, (Long) defValue);
		}
		return (T) object;
	}


	/**
	 * 清空
	 */
	public static void clearPreferences() {
		if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7028, new Class[0], void.class).isSupported) {
			return;
		}
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.commit();
	}
}

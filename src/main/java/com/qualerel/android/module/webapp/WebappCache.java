/*
 * Two process-wide static key-value stores, a session cache and a persistent cache, whose lookups
 * and removals ignore null or empty keys.
 */
package com.qualerel.android.module.webapp;

import android.text.TextUtils;

import com.qualerel.android.module.webapp.utils.handler.IH5CallNative;

import java.util.HashMap;

/**
 * WebappCache
 */
public class WebappCache {
	private static HashMap<String, Object> sessionCache = new HashMap<String, Object>();
	private static HashMap<String, Object> persistentCache = new HashMap<String, Object>();

	public static HashMap<Integer, String> indexToKey = new HashMap<Integer, String>();

	public static IH5CallNative h5CallNative;

	public static void clearPersistentCache() {
		persistentCache.clear();
	}

	public static Object getPersistent(String key) {
		if (!TextUtils.isEmpty(key))
			return persistentCache.get(key);
		return null;
	}

	public static Object getSession(String key) {
		if (!TextUtils.isEmpty(key))
			return sessionCache.get(key);
		return null;
	}

	/**
	 * Returns true for a null or empty key as well as for a stored key, so putPersistentIfAbsent
	 * never writes under an empty key.
	 */
	public static boolean hasPersistent(String key) {
		if (!TextUtils.isEmpty(key) && !persistentCache.containsKey(key))
			return false;
		return true;
	}

	public static boolean hasSession(String key) {
		if (!TextUtils.isEmpty(key) && !sessionCache.containsKey(key))
			return false;
		return true;
	}

	public static void removePersistent(String key) {
		if (!TextUtils.isEmpty(key))
			persistentCache.remove(key);
	}

	public static void removeSession(String key) {
		if (!TextUtils.isEmpty(key))
			sessionCache.remove(key);
	}

	/**
	 * Returns true only when it stored the value; an existing key, even one mapped to null, is
	 * left unchanged.
	 */
	public static boolean putPersistentIfAbsent(String key, Object cache) {
		boolean flag = false;
		if (!hasPersistent(key)) {
			persistentCache.put(key, cache);
			flag = true;
		}
		return flag;
	}

	/**
	 * Unlike the persistent variant, it overwrites any existing value and does not check the key.
	 */
	public static boolean putSession(String key, Object cache) {
		sessionCache.put(key, cache);
		return true;
	}
}

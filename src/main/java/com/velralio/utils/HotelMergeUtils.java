/*
 * Process-wide key/value store: one shared instance, reached through getInstance, wraps a HashMap,
 * with saveData to put, getSavedData to read and getAndRemoveSavedData to take an entry out once.
 * It also holds public static flags and a time zone string that any code can read or set. Each
 * instance method first consults PatchProxy.proxy and returns early when it reports isSupported.
 */
package com.velralio.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class HotelMergeUtils implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean isGat = false;
    public static boolean isGlobal = false;

    /**
     * Public and mutable; its default matches the fixed +8 offset used in CalendarUtils.
     */
    public static String curTimeZone = "GMT+08";

    public static void close() {
    }

    /**
     * Public and non-final, so it can be replaced or set to null from outside, which is why every
     * accessor checks for null. As a HashMap it accepts null keys and values, and a stored null
     * reads the same as a missing key.
     */
    public Map<String, Object> mCachedDataMap = new HashMap<>();

    /**
     * The instance is created when GlobalHotelListToHomeDataHelper is first initialised, which the
     * JVM does once; that field is public and non-final, so it can still be reassigned.
     */
    public static HotelMergeUtils getInstance() {
        return GlobalHotelListToHomeDataHelper.instance;
    }

    public Object getAndRemoveSavedData(Object key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7021, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Returns the value and drops the entry, so a second call with the same key gives null.
        return mCachedDataMap != null ? mCachedDataMap.remove(key) : null;
    }

    public Object getSavedData(Object key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7020, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return (mCachedDataMap != null) ? mCachedDataMap.get(key) : null;
    }

    public void removeSavedData(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7018, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCachedDataMap != null) {
            mCachedDataMap.remove(key);
        }
        // close() runs once the map has no entries left or is null.
        if (mCachedDataMap == null || mCachedDataMap.size() == 0) {
            close();
        }
    }

    public void saveData(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 7019, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCachedDataMap != null) {
            // An existing key is overwritten; when the map is null the value is dropped without
            // notice.
            mCachedDataMap.put(key, value);
        }
    }

    public static class GlobalHotelListToHomeDataHelper {
        public static HotelMergeUtils instance = new HotelMergeUtils();
    }
}

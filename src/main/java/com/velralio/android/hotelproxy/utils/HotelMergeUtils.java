/*
 * A process-wide key/value cache for handing objects from one place to another. saveData stores an
 * entry, getSavedData peeks at it, and getAndRemoveSavedData takes it out so it is delivered only
 * once. getInstance returns the single instance held by the nested holder class, created when that
 * class is initialised.
 */
package com.velralio.android.hotelproxy.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class HotelMergeUtils implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String curTimeZone = "GMT+08";
    /**
     * Public and mutable; every accessor treats a null map as empty instead of throwing.
     */
    public Map<String, Object> mCachedDataMap = new HashMap<>();

    public static HotelMergeUtils getInstance() {
        return GlobalHotelListToHomeDataHelper.instance;
    }

    /**
     * Returns the stored value and deletes it in one step; null when the key is absent or the map
     * is null.
     */
    public Object getAndRemoveSavedData(Object key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3523, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        } else {
            return this.mCachedDataMap != null ? this.mCachedDataMap.remove(key) : null;
        }
    }

    public Object getSavedData(Object key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3522, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        } else {
            return this.mCachedDataMap != null ? this.mCachedDataMap.get(key) : null;
        }
    }

    public static void close() {
    }

    /**
     * After removing, an empty or null map leads to a close() call.
     */
    public void removeSavedData(String key) {
        if (!PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3520, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (this.mCachedDataMap != null) {
                this.mCachedDataMap.remove(key);
            }

            if (this.mCachedDataMap == null || this.mCachedDataMap.size() == 0) {
                close();
            }

        }
    }

    /**
     * Replaces any earlier value for the same key; with a null map the data is dropped without
     * error.
     */
    public void saveData(String key, Object data) {
        if (!PatchProxy.proxy(new Object[]{key, data}, this, changeQuickRedirect, false, 3521, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            if (this.mCachedDataMap != null) {
                this.mCachedDataMap.put(key, data);
            }
        }
    }

    /**
     * Holder idiom: instance is created once, when this class is first initialised, which happens
     * on the first getInstance call.
     */
    public static class GlobalHotelListToHomeDataHelper {
        public static HotelMergeUtils instance = new HotelMergeUtils();
    }
}

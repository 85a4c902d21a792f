/*
 * Keeps a process-wide, in-memory key-value store in a static HashMap and offers typed String
 * accessors on top of it. Each setter stores under a fixed string key, and the matching getter
 * reads that key through getOrDefault, returning an empty string when it was never set. Values
 * live only as long as the process; nothing is persisted. Every method first asks the Robust patch
 * proxy and returns the patched result when one is supported.
 */
package com.velralio.base.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class CacheCenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by all methods. Keys from the named setters and from direct put calls land in the
     * same map, so put("RefId", x) also changes what getRefId returns.
     */
    private static Map<Object, Object> cache = new HashMap<>();

    public static <T> T getOrDefault(Object key, T defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue},
                null, changeQuickRedirect, true,
                5117, new Class[]{Object.class, Object.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // This uses containsKey rather than a null check, so a key stored with a null value
        // returns null, not the default; for example, setRefId(null) makes getRefId return null.
        if (!cache.containsKey(key)) {
            return defaultValue;
        }
        // Unchecked cast: a value of another type stored under the key fails with
        // ClassCastException at the caller's assignment, not here.
        return (T) cache.get(key);
    }

    public static void put(Object key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value},
                null, changeQuickRedirect, true,
                5118, new Class[]{Object.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any earlier value for an equal key; HashMap also accepts a null key.
        cache.put(key, value);
    }

    /**
     * 记录推送相关内容
     */
    public static void setPushInfo(String info) {
        if (PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 5119, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        put("PushInfo", info);
    }

    public static String getPushInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5120, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getOrDefault("PushInfo", "");
    }

    /**
     * 记录app的refId
     */
    public static void setRefId(String refId) {
        if (PatchProxy.proxy(new Object[]{refId},
                null, changeQuickRedirect, true,
                5121, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        put("RefId", refId);
    }

    public static String getRefId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null, changeQuickRedirect, true,
                5122, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getOrDefault("RefId", "");
    }

    public static void setWakeRefId(String refId) {
        if (PatchProxy.proxy(new Object[]{refId},
                null, changeQuickRedirect, true,
                5123, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        put("WakeRefId", refId);
    }

    public static String getWakeRefId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null, changeQuickRedirect, true,
                5124, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getOrDefault("WakeRefId", "");
    }

    public static void setWxAppId(String wexAppId) {
        if (PatchProxy.proxy(new Object[]{wexAppId},
                null, changeQuickRedirect, true,
                5125, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        put("WxAppId", wexAppId);
    }

    public static String getWxAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null, changeQuickRedirect, true,
                5126, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getOrDefault("WxAppId", "");
    }
}

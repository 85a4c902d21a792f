/*
 * Caches each member's order list as JSON strings in one in-memory map, mirrored to a single file
 * named by the MD5 of "key_order_list" in the "orderService" directory. saveOrders merges the file
 * into the map once, replaces the current member's entry and writes the whole map back
 * asynchronously. asyncLoad reads the file only while the map is empty and hands back the current
 * member's decoded list or null. The fileLoaded flag stops file contents from being merged twice,
 * so entries changed in memory are not replaced by older file values.
 */
package com.qualerel.android.module.fendarel;

import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import com.google.mytcjson.Gson;
import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.cache.op.async.AsyncReader;
import com.qualerel.cache.op.async.AsyncWriter;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.permission.PermissionConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class OrderServiceCache {
    private static final String cacheName = "orderService";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys are a member id followed by "key_order_cache". Unprefixed "key_memberId" and
     * "key_order_cache" entries can only arrive from the file, since nothing here writes them.
     */
    private final HashMap<String, String> cacheMap = new HashMap<>();
    /**
     * True once the file contents have been merged into cacheMap.
     */
    private boolean fileLoaded;
    /**
     * Each file name it is given is the MD5 hash of a key string.
     */
    private final CacheHandler cacheHandler =
            Cache.getInstance(TongChengApplication.getApplication().getApplicationContext()).getHandler(true).useInnerLocation().setDirectory(cacheName);
    private final Gson gson = JsonHelper.getInstance().getGson();
    private static final String orderCacheKey = "key_order_cache";
    private static final String orderListKey = "key_order_list";
    private static final String memberIdKey = "key_memberId";

    public static OrderServiceCache getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24058, new Class[0],
                OrderServiceCache.class);
        if (result.isSupported) {
            return (OrderServiceCache) result.result;
        }
        return SingletonHolder.getInstance();
    }

    private OrderServiceCache() {
    }

    /**
     * Updates the current member's entry and persists the map. The first call reads the file
     * directly on the calling thread before changing anything, so the rewrite keeps other members'
     * entries already stored in the file.
     */
    @RequiresPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    public void saveOrders(final ArrayList<OrderCombObject> orders) {
        if (!PatchProxy.proxy(new Object[]{orders}, this, changeQuickRedirect, false, 24059, new Class[]{ArrayList.class},
                Void.TYPE).isSupported) {
            if (!fileLoaded) {
                HashMap<String, String> stored = readCache(orderListKey, new TypeToken<HashMap<String, String>>() {
                }.getType());
                if (stored != null) {
                    cacheMap.putAll(stored);
                }
                fileLoaded = true;
            }
            // When the unprefixed entries belong to the current member they are dropped, because
            // this save replaces them under the prefixed key.
            if (isCurrentMember()) {
                cacheMap.remove(memberIdKey);
                cacheMap.remove(orderCacheKey);
            }
            // A null or empty list deletes the entry instead of storing "[]", so a later load
            // returns null, not an empty list. Example: member "42" saving two orders stores their
            // JSON under "42key_order_cache".
            if (orders != null && !orders.isEmpty()) {
                cacheMap.put(MemoryCache.Instance.getMemberId() + orderCacheKey,
                        gson.toJson(orders, new TypeToken<ArrayList<OrderCombObject>>() {
                        }.getType()));
            } else {
                cacheMap.remove(MemoryCache.Instance.getMemberId() + orderCacheKey);
            }
            // The whole map is rewritten, not one key. The callback ignores success, so after a
            // failed write only the memory copy holds the change.
            cacheHandler.setFileName(MD5.hash(orderListKey)).asyncWriter()
                    .writeObjectAsync(cacheMap, new TypeToken<HashMap<String, String>>() {
                    }.getType(), new AsyncWriter.Callback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onWriteFinish(boolean success) {
                        }
                    });
        }
    }

    /**
     * Static accessors that let the read callback reach the private map and loadOrders.
     */
    public static HashMap getCacheMap(OrderServiceCache cacheService) {
        return cacheService.cacheMap;
    }

    public static ArrayList getOrders(OrderServiceCache cacheService) {
        return cacheService.loadOrders();
    }

    /**
     * Answers from memory when the map has any entry, even another member's, so the callback then
     * runs before this method returns. Only an empty map triggers a file read.
     */
    public void asyncLoad(final AsyncCacheCallback<ArrayList<OrderCombObject>> callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 24061, new Class[]{AsyncCacheCallback.class}, Void.TYPE).isSupported) {
            if (cacheMap.isEmpty()) {
                loadCacheMap(new AsyncReader.Callback<HashMap<String, String>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onReadFinish(HashMap<String, String> value) {
                        if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24067,
                                new Class[]{HashMap.class}, Void.TYPE).isSupported) {
                            // A null value, from no file or a failed read, reports null. Otherwise
                            // the file entries are merged in, unless a save has already merged
                            // them.
                            if (value != null) {
                                // putAll would replace newer in-memory values with the file's, so
                                // a map that a save has already merged is left as it is.
                                if (!fileLoaded) {
                                    getCacheMap(OrderServiceCache.this).putAll(value);
                                    fileLoaded = true;
                                }
                                callback.onCacheLoadFinish(getOrders(OrderServiceCache.this));
                                return;
                            }
                            callback.onCacheLoadFinish(null);
                        }
                    }
                });
            } else {
                callback.onCacheLoadFinish(loadOrders());
            }
        }
    }

    /**
     * Decodes the current member's list, or returns null when there is none, since Gson returns
     * null for a null JSON string.
     */
    private ArrayList<OrderCombObject> loadOrders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24062, new Class[0],
                ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // The unprefixed entry is only used when it belongs to the current member
        String key = orderCacheKey;
        // Example: with member "42" and a stored key_memberId of "7", the key "42key_order_cache"
        // is used; with key_memberId "42" and an unprefixed list present, that list is used.
        if (!isCurrentMember() || !cacheMap.containsKey(orderCacheKey)) {
            key = MemoryCache.Instance.getMemberId() + orderCacheKey;
        }
        String json = cacheMap.get(key);
        return gson.fromJson(json, new TypeToken<ArrayList<OrderCombObject>>() {
        }.getType());
    }

    /**
     * True when the stored "key_memberId" matches the current member id. TextUtils.equals also
     * treats two nulls as equal, so with no member id and no stored id this is true.
     */
    private boolean isCurrentMember() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24063, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return TextUtils.equals(MemoryCache.Instance.getMemberId(), cacheMap.get(memberIdKey));
    }

    /**
     * Starts an asynchronous read of the whole map file and passes the decoded map to the
     * callback.
     */
    @RequiresPermission("android.permission.READ_EXTERNAL_STORAGE")
    private void loadCacheMap(AsyncReader.Callback<HashMap<String, String>> callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 24060,
                new Class[]{AsyncReader.Callback.class}, Void.TYPE).isSupported) {
            cacheHandler.setFileName(MD5.hash(orderListKey)).asyncReader()
                    .readObjectAsync(new TypeToken<HashMap<String, String>>() {
                    }.getType(), callback);
        }
    }

    /**
     * True only if every status in the array equals PermissionConfig.GRANTED; an empty array
     * yields true.
     */
    public boolean hasStoragePermission(BaseActivity activity, String[] readPermissions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, readPermissions}, this, changeQuickRedirect,
                false, 24064, new Class[]{BaseActivity.class, String[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int[] checkPermissions = activity.checkPermissions(activity, readPermissions);
        for (int i : checkPermissions) {
            if (i != PermissionConfig.GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Synchronous read of the file named by the MD5 of key, decoded as type. The cast to T is
     * unchecked, so the caller's type must match what was stored.
     */
    private <T> T readCache(String key, Type type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, type}, this, changeQuickRedirect, false, 24065,
                new Class[]{String.class, Type.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return cacheHandler.setFileName(MD5.hash(key)).getObject(type);
    }

    /**
     * Synchronous write of value to the file named by the MD5 of key, returning the handler's
     * success flag.
     */
    private boolean writeValue(String key, Object value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 24066,
                new Class[]{String.class, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return cacheHandler.setFileName(MD5.hash(key)).putObject(value);
    }

    /**
     * Lazy holder: the instance, and with it the cache handler, is created on the first
     * getInstance call.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final OrderServiceCache instance = new OrderServiceCache();

        private SingletonHolder() {
        }

        public static OrderServiceCache getInstance() {
            return instance;
        }
    }

    /**
     * Receives the current member's orders, or null when there is no file map or no entry.
     */
    public interface AsyncCacheCallback<T> {
        void onCacheLoadFinish(T t);
    }
}

/*
 * Keeps order lists for offline use in a single instance shared through getInstance. Each
 * category's list is stored as a JSON string in one in-memory map. That map is also stamped with
 * the member id and a format version, and it is written out whole to a single file. cacheOrderList
 * serializes a list into the map and calls persistCache, which queues the file write on the
 * executor. loadCache queues a read that merges the file back into the map and reports through a
 * listener. getOrderList parses a category from memory only, and isVersionValid compares the
 * stamped version with VERSION.
 */
package com.qualerel.android.module.fendarel.cache;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.RequiresPermission;

import com.google.mytcjson.Gson;
import com.google.mytcjson.JsonSyntaxException;
import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.fendarel.concurrent.SmartExecutor;
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.permission.PermissionConfig;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.string.StringConversionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 订单列表离线缓存
 */

public class OffLineCache {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "OffLineCache";

    public static final boolean ENABLED = true;
    /**
     * Hashed with MD5 to name the one cache file, so persistCache and loadCache read and write the
     * same file.
     */
    public static final String ORDER_CENTER_CACHE_KEY = "order_center";

    /**
     * These keys share the map with category entries, so no category may be named "key_memberId"
     * or "key_version" or it would be overwritten on the next persist.
     */
    public static final String KEY_MEMBER_ID = "key_memberId";
    public static final String KEY_VERSION = "key_version";
    public static final int VERSION = 4;

    private static OffLineCache instance;
    private final SmartExecutor executor;
    /**
     * Volatile because the load task sets it while callers read it through isLoaded and loadCache.
     */
    private volatile boolean loaded = false;
    public CacheHandler cacheHandler;
    private Gson gson;
    private String memberId;
    /**
     * Category name to JSON string, plus the two metadata keys. It is a ConcurrentHashMap because
     * queued tasks serialize or fill this live map while callers may still put or remove entries.
     */
    private Map<String, String> cacheMap;

    private OffLineCache(Context context) {
        this.memberId = MemoryCache.Instance.getMemberId();
        this.cacheMap = new ConcurrentHashMap<String, String>();
        cacheHandler = Cache.getInstance(context).getDefaultHandler().useInnerLocation().setExpiryForever().setDirectory("off_line_cache");
        gson = JsonHelper.getInstance().getGson();
        executor = new SmartExecutor(1, 1);
        executor.setSchedulePolicy(SmartExecutor.SchedulePolicy.LastInFirstRun);
    }

    /**
     * Synchronized so two first calls cannot build two instances; only the first call's context is
     * used.
     */
    public static synchronized OffLineCache getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24157, new Class[]{Context.class}, OffLineCache.class);
        if (result.isSupported) {
            return (OffLineCache) result.result;
        }
        if (instance == null) {
            instance = new OffLineCache(context);
        }
        return instance;
    }

    /**
     * Suppresses the lint warning that calling the permission-annotated persistCache would raise.
     */
    @SuppressLint("MissingPermission")
    public synchronized void cacheOrderList(String category, List<OrderCombObject> orderItems) {
        if (PatchProxy.proxy(new Object[]{category, orderItems}, this, changeQuickRedirect, false, 24158, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any earlier entry for the category; because lists are kept as JSON, each
        // getOrderList call parses new objects.
        cacheMap.put(category, gson.toJson(orderItems, new TypeToken<List<OrderCombObject>>() {
        }.getType()));
        persistCache();
    }

    public List<OrderCombObject> getOrderList(String category) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{category}, this, changeQuickRedirect, false, 24159, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Returns null when there is no entry, when the JSON does not parse (logged), or on any
        // other parse exception.
        if (cacheMap.containsKey(category)) {
            try {
                return (List<OrderCombObject>) gson.fromJson(cacheMap.get(category), new TypeToken<List<OrderCombObject>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                LogCat.error(TAG, "get CacheList JsonSyntaxException");
                return null;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public void removeCache(String category) {
        if (PatchProxy.proxy(new Object[]{category}, this, changeQuickRedirect, false, 24160, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the memory entry is dropped; the file keeps it until the next persist rewrites the
        // whole map.
        cacheMap.remove(category);
    }

    @RequiresPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    private synchronized void persistCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24161, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // With no member id, nothing is stamped or written, though the new list stays in memory.
        if (MemoryCache.Instance.getMemberId() == null) {
            return;
        }
        // Stamped right before each write so the file carries the member id and VERSION it was
        // written with.
        cacheMap.put(KEY_MEMBER_ID, MemoryCache.Instance.getMemberId());
        cacheMap.put(KEY_VERSION, VERSION + "");
        executor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24165, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                // Serializes the map as it stands when the task runs, including entries added
                // after it was queued.
                cacheHandler.setFileName(MD5.hash(ORDER_CENTER_CACHE_KEY)).putObject(cacheMap, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
        });
    }

    public Map<String, String> getCacheMap() {
        return cacheMap;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public interface IOffLineLoadListener {
        void onSuccess(Map<String, String> dataMap);

        void onFailure();
    }

    @RequiresPermission("android.permission.READ_EXTERNAL_STORAGE")
    public void loadCache(final IOffLineLoadListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 24162, new Class[]{IOffLineLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Once a load has finished, later calls neither read nor call the listener.
        if (loaded) {
            return;
        }

        executor.submit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24166, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                final HashMap<String, String> tempMap = cacheHandler.setFileName(MD5.hash(ORDER_CENTER_CACHE_KEY)).getObject(new TypeToken<HashMap<String, String>>() {
                        }.getType()
                );

                if (tempMap != null) {
                    // File entries overwrite memory entries with the same key, and other keys are
                    // kept; the listener receives the live map itself, called from inside the
                    // task.
                    cacheMap.putAll(tempMap);
                    if (listener != null) {
                        listener.onSuccess(cacheMap);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
                // Set after failure as well as success, so a missing file is not read again.
                setLoaded(OffLineCache.this,true);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * True only if every code from checkPermissions equals PermissionConfig.GRANTED; an empty
     * array gives true.
     */
    public boolean hasPermissions(BaseActivity activity, String[] permissions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, permissions}, this, changeQuickRedirect, false, 24164, new Class[]{BaseActivity.class, String[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        int[] grantErrorResults = activity.checkPermissions(activity, permissions);
        for (int permission : grantErrorResults) {
            if (permission != PermissionConfig.GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean isVersionValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24163, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // No stored version, for example before any load or persist, counts as valid.
        if (!cacheMap.containsKey(KEY_VERSION)) {
            return true;
        }

        // 1 is the fallback value passed in; a stored "4" gives 4 >= 4 (valid), while "3" gives
        // false.
        return StringConversionUtil.parseInt(cacheMap.get(KEY_VERSION), 1) >= VERSION;
    }

    /**
     * Static setter used by the load task; it returns the value it set.
     */
    public static boolean setLoaded(OffLineCache offLineCache, boolean z) {
        offLineCache.loaded = z;
        return z;
    }

    public static Map cacheMapOf(OffLineCache offLineCache) {

        return offLineCache.cacheMap;
    }
}

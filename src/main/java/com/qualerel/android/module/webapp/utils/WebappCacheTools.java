/*
 * Keeps string key-value pairs for each webapp project in two on-disk JSON caches under the app's
 * inner storage. The common cache keeps one file per project, named "cache_" + projectTag, holding
 * a single map that is loaded whole, edited and written back on every call. The erasable cache
 * keeps one file per project and key, holding one string. Single-key methods of the common cache
 * wrap their batch versions, while batch methods of the erasable cache loop over the single-key
 * ones. Both handlers are shared by every call, and each access is preceded by setFileName, which
 * picks the file that the next read or write uses.
 */
package com.qualerel.android.module.webapp.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.module.webapp.entity.utils.params.WebappCacheTmpObject;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 此类适用于在轻应用时使用的cache功能进行操作
 */
public class WebappCacheTools {
    /**
     * Passed to every PatchProxy.proxy call below; when a loaded patch handles the call,
     * isSupported is true and the patch's result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built lazily by getInstance; both cache handlers are attached to it on that first call.
     */
    private static WebappCacheTools instance;

    /**
     * Holds one string per file under webapp/cache_erasable; unlike commonCache, no
     * setExpiryForever call is made on it.
     */
    private CacheHandler erasableCache;
    /**
     * Holds one map object per project under webapp and never expires; its file name changes with
     * each project accessed.
     */
    private CacheHandler commonCache;

    public synchronized static WebappCacheTools getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 30907, new Class[]{},
                WebappCacheTools.class);
        if (result.isSupported) {
            return (WebappCacheTools) result.result;
        }
        // The check runs inside a synchronized method, so concurrent first calls still build and
        // configure only one instance.
        if (null == instance){
            instance = new WebappCacheTools();
            instance.commonCache = Cache.getInstance(TongChengApplication.getApplication().getApplicationContext()).createHandler(false, true, CacheHandler.Format.OBJ_JSON).useInnerLocation().setDirectory("webapp").setExpiryForever();
            instance.erasableCache = Cache.getInstance(TongChengApplication.getApplication().getApplicationContext()).createHandler(false, true, CacheHandler.Format.OBJ_JSON).useInnerLocation().setDirectory("webapp/cache_erasable");
        }
        return instance;
    }

    /**
     * 获取单个缓存
     * @param projectTag 项目的唯一标志符
     * @param key 键
     * @return 返回该key从缓存中取出的值
     */
    public String getValue(String projectTag, String key){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectTag, key}, this, changeQuickRedirect, false, 30908, new Class[]{String.class, String.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String returnVal = null;
        // An empty key or projectTag returns null without reading the cache.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(projectTag)){
            ArrayList<String> keys = new ArrayList<>();
            keys.add(key);
            HashMap<String, String> map = getValues(projectTag, keys);
            // Yields null when the key is not stored or when no map file exists, because getValues
            // then returns an empty map.
            returnVal = map.get(key);
        }
        return returnVal;
    }

    /**
     * 批量获取缓存
     * @param projectTag 项目的唯一标志符
     * @param keys 键列表
     * @return 返回这些key从缓存中取出的值
     */
    public HashMap<String, String> getValues(String projectTag, ArrayList<String> keys){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectTag, keys}, this, changeQuickRedirect, false, 30909, new Class[]{String.class, ArrayList.class},
                HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, String> returnMap = new HashMap<>();
        // An empty projectTag or a null or empty key list returns an empty map without touching
        // the cache.
        if (!TextUtils.isEmpty(projectTag) && null != keys && keys.size() != 0){
            commonCache.setFileName("cache_" + projectTag);
            // Reads the project's whole map on each call; null when the file is absent or cannot
            // be read as this type.
            WebappCacheTmpObject tmpObj = (WebappCacheTmpObject) commonCache.getObject(WebappCacheTmpObject.class);
            if (tmpObj != null){
                if (tmpObj.map != null){
                    for (String key : keys){
                        String cacheVal = null;
                        if (tmpObj.map.containsKey(key)){
                            cacheVal = tmpObj.map.get(key);
                        }
                        // Requested keys missing from the stored map are still put, with null.
                        // Example: keys [a, b] against stored {a=1} give {a=1, b=null}.
                        returnMap.put(key, cacheVal);
                    }
                }
            }
        }
        return returnMap;
    }

    /**
     * 获取一次性缓存
     * @param projectTag 项目的唯一标志符
     * @param key 键
     * @return key对应的值
     *
     */
    public String getErasableValue(String projectTag, String key){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectTag, key}, this, changeQuickRedirect, false, 30918, new Class[]{String.class, String.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String returnValue = null;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(projectTag)){
            // The file name is tag and key joined without a separator, for example tag "p1" and
            // key "k" give "cache_p1k". Reading does not delete the file; the value stays until
            // removeErasableValue is called.
            erasableCache.setFileName("cache_" + projectTag + key);
            returnValue = erasableCache.getString();
        }
        return returnValue;
    }

    /**
     * 批量获取一次性缓存
     * @param projectTag 项目的唯一标志符
     * @param keys 键列表
     * @return key对应的值
     */
    public HashMap<String, String> getErasableValues(String projectTag, ArrayList<String> keys){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectTag, keys}, this, changeQuickRedirect, false, 30919, new Class[]{String.class, ArrayList.class},
                HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(projectTag) && null != keys && keys.size() != 0){
            for (String key : keys){
                // Empty keys are skipped and so have no entry in the result; every other key maps
                // to whatever getErasableValue returns, null included.
                if (!TextUtils.isEmpty(key)){
                    hashMap.put(key, getErasableValue(projectTag, key));
                }
            }
        }
        return hashMap;
    }

    /**
     * 从缓存中移除相应的键值对(如果缓存中的key不存在则不进行任何操作)
     * @param projectTag 项目的唯一标志符
     * @param key 键
     */
    public void removeValue(String projectTag, String key){
        if (PatchProxy.proxy(new Object[]{projectTag, key}, this, changeQuickRedirect, false, 30912, new Class[]{String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Empty key or projectTag does nothing; otherwise delegates as a one-element list.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(projectTag)){
            ArrayList<String> keys = new ArrayList<>();
            keys.add(key);
            removeValues(projectTag, keys);
        }
    }

    /**
     * 从缓存中移除相应的键值对(如果缓存中的key不存在则不进行任何操作)
     * @param projectTag 项目的唯一标志符
     * @param keys 键
     */
    public void removeValues(String projectTag, ArrayList<String> keys){
        if (PatchProxy.proxy(new Object[]{projectTag, keys}, this, changeQuickRedirect, false, 30913, new Class[]{String.class, ArrayList.class},
                Void.TYPE).isSupported) {
            return;
        }
        // An empty projectTag or a null or empty list leaves the cache untouched.
        if (!TextUtils.isEmpty(projectTag) && null != keys && keys.size() != 0){
            commonCache.setFileName("cache_" + projectTag);
            WebappCacheTmpObject tmpObj = (WebappCacheTmpObject) commonCache.getObject(WebappCacheTmpObject.class);
            if (tmpObj != null){
                if (tmpObj.map != null){
                    for (String key : keys){
                        // Removing a key that is not in the map leaves the map unchanged.
                        tmpObj.map.remove(key);
                    }
                }
            }
            // Writes the edited object back under the file name set above, so the removals
            // persist; this write runs even when nothing was loaded.
            commonCache.putObject(tmpObj);
        }
    }

    /**
     * 移除一次性缓存
     * @param projectTag 项目的唯一标志符
     * @param key 键
     */
    public void removeErasableValue(String projectTag, String key) {
        if (PatchProxy.proxy(new Object[]{projectTag, key}, this, changeQuickRedirect, false, 30916, new Class[]{String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Empty key or projectTag does nothing.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(projectTag)){
            // Builds the same file name as putErasableValue, so only that one key's file is
            // deleted.
            erasableCache.setFileName("cache_" + projectTag + key);
            erasableCache.delete();
        }
    }

    /**
     * 移除一次性缓存
     * @param projectTag 项目的唯一标志符
     * @param keys 键列表
     */
    public void removeErasableValues(String projectTag, ArrayList<String> keys) {
        if (PatchProxy.proxy(new Object[]{projectTag, keys}, this, changeQuickRedirect, false, 30917, new Class[]{String.class, ArrayList.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Empty keys in the list are skipped; each of the others deletes its own file.
        if (!TextUtils.isEmpty(projectTag) && null != keys && keys.size() != 0){
            for (String key : keys){
                if (!TextUtils.isEmpty(key)){
                    removeErasableValue(projectTag, key);
                }
            }
        }
    }

    /**
     * 向cache中添加key-value值
     * @param projectTag 项目的唯一标志符
     * @param key 键
     * @param value 键对应的值
     * @return 是否保存成功
     *
     */
    public boolean putValue(final String projectTag, final String key, final String value){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectTag, key, value}, this, changeQuickRedirect, false, 30910, new Class[]{String.class, String.class, String.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only projectTag and key are checked; a null or empty value is still stored. The result
        // is whatever putValues returns.
        if (!TextUtils.isEmpty(projectTag) && !TextUtils.isEmpty(key)){
            HashMap<String, String> putMap = new HashMap<>();
            putMap.put(key, value);
            return putValues(projectTag, putMap);
        }else{
            return false;
        }
    }

    /**
     * 向缓存中添加键值对
     * @param projectTag 项目的唯一标志符
     * @param setMap 需要添加入缓存的键值对
     * @return 是否保存成功
     */
    public boolean putValues(final String projectTag, final HashMap<String, String> setMap){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectTag, setMap}, this, changeQuickRedirect, false, 30911, new Class[]{String.class, HashMap.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isSuccess = false;
        // An empty projectTag or a null or empty map returns false without writing.
        if (!TextUtils.isEmpty(projectTag) && null != setMap && setMap.size() != 0){
            commonCache.setFileName("cache_" + projectTag);
            WebappCacheTmpObject tmpObj = (WebappCacheTmpObject) commonCache.getObject(WebappCacheTmpObject.class);
            // Starts from the stored map when one exists, so new entries merge into it instead of
            // replacing it.
            HashMap<String, String> map = new HashMap<>();
            if (tmpObj != null){
                if (null != tmpObj.map){
                    map = tmpObj.map;
                }
            }
            if (tmpObj == null){
                tmpObj = new WebappCacheTmpObject();
            }
            // Incoming entries overwrite equal keys and keep the rest. Example: stored {a=1, b=2}
            // plus {b=3, c=4} gives {a=1, b=3, c=4}.
            for (Map.Entry<String, String> item : setMap.entrySet()){
                map.put(item.getKey(), item.getValue());
            }
            tmpObj.map = map;
            // Success is the result of writing the whole merged map back to the project's file.
            isSuccess = commonCache.putObject(tmpObj);
        }
        return isSuccess;
    }

    /**
     * 添加一次性缓存
     * @param projectTag 项目的唯一标志符
     * @param key 键
     * @param value 键对应的值
     */
    public boolean putErasableValue(String projectTag, String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectTag, key, value}, this, changeQuickRedirect, false, 30914, new Class[]{String.class, String.class, String.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(projectTag) && !TextUtils.isEmpty(key)){
            erasableCache.setFileName("cache_" + projectTag + key);
            // The value is not checked, and the result is the putString result for this key's own
            // file.
            return erasableCache.putString(value);
        }
        return false;
    }

    /**
     * 添加一次性缓存
     * @param projectTag 项目的唯一标志符
     * @param setMap 键值对列表
     */
    public boolean putErasableValues(String projectTag, HashMap<String, String> setMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectTag, setMap}, this, changeQuickRedirect, false, 30915, new Class[]{String.class, HashMap.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Starts true, so a map whose entries are all skipped for an empty key or value returns
        // true even though nothing was written.
        boolean isFinish = true;
        if (!TextUtils.isEmpty(projectTag) && null != setMap && setMap.size() != 0){
            for (Map.Entry<String, String> item : setMap.entrySet()){
                if (!TextUtils.isEmpty(item.getKey()) && !TextUtils.isEmpty(item.getValue())){
                    if (!putErasableValue(projectTag, item.getKey(), item.getValue())){
                        // One failed write makes the result false, but the loop goes on and still
                        // writes the remaining entries.
                        isFinish = false;
                    }
                }
            }
        }else{
            // An empty projectTag or a null or empty map returns false.
            return false;
        }
        return isFinish;
    }
}

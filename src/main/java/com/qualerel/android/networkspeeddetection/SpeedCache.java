/*
 * Stores network detection data as files in the "NetworkDetection" directory through two cache
 * handlers. One expires after 86400000 ms (one day) and holds the domain list, the bid and the
 * result map. The other has no expiry and holds the conf text. Each method names the target file
 * with setFileName just before reading or writing it. The result map is written and read back as
 * JSON with the same TypeToken type. Every method first lets the hot-patch proxy supply the result
 * or absorb the call.
 */
package com.qualerel.android.networkspeeddetection;

import android.content.Context;
import android.text.TextUtils;

import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.networkspeeddetection.entity.RouteSpeed;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.utils.LogCat;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class SpeedCache {

    /**
     * Used for the domain list, bid and result, whose files expire a day after being written.
     */
    private final CacheHandler expiringCache;
    /**
     * Used only for the conf file, which has no expiry set.
     */
    private final CacheHandler cache;

    private static final String CACHE_NAME = "NetworkDetection";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String BID_KEY = "FILE_SPEED_BID_NAME";
    //时效1天的缓存，主要保存domainlist和最终结果，每天更新一次。
    private static final String DOMAIN_LIST_KEY = "DOMAINLIST";
    private static final String RESULT_KEY = "NetworkDetectionResult";
    private static final String CONF_KEY = "FILE_CONF";

    public SpeedCache(Context context) {
        // 86400000 ms = 24 × 60 × 60 × 1000, one day; the application context is used so the
        // handlers do not hold the caller's context.
        expiringCache = Cache.getInstance(context.getApplicationContext()).getDefaultHandler()
                .useInnerLocation().setExpiry(86400000L).setDirectory(CACHE_NAME);
        cache = Cache.getInstance(context.getApplicationContext()).getDefaultHandler()
                .useInnerLocation().setDirectory(CACHE_NAME);
    }

    /**
     * Conf goes to the non-expiring handler, so it outlives the daily files.
     */
    public void saveConf(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31273, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        cache.setFileName(CONF_KEY).putString(data);
    }

    public void saveDomainList(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31267, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        expiringCache.setFileName(DOMAIN_LIST_KEY).putString(data);
    }

    public void saveBid(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31271, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null bid is ignored, so the previously stored bid is kept.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        expiringCache.setFileName(BID_KEY).putString(data);
    }

    /**
     * Serializes the domain-to-speeds map with the same type token that getResult uses to read it
     * back.
     */
    public void saveResult(HashMap<String, ArrayList<RouteSpeed>> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31269, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        String result=JsonHelper.getInstance().toJson(data, new TypeToken<HashMap<String, ArrayList<RouteSpeed>>>() {
        }.getType());

        // Every serialized result is logged at error level under the tag "HXLL".
        LogCat.e("HXLL","result: "+result);

        // Nothing is written when serialization yields an empty string.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        expiringCache.setFileName(RESULT_KEY).putString(result);
    }

    public String getConf() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31274, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return cache.setFileName(CONF_KEY).getString();
    }

    /**
     * Throws JSONException when the stored text is not a valid JSON array.
     */
    public JSONArray getDomainList() throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31268, new Class[0], JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        String data = expiringCache.setFileName(DOMAIN_LIST_KEY).getString();
        // A null read, meaning no stored list, gives an empty array instead of failing.
        if (data == null) {
            return new JSONArray();
        }
        return new JSONArray(data);
    }

    public HashMap<String, ArrayList<RouteSpeed>> getResult() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31270, new Class[0], HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        String resultJson = expiringCache.setFileName(RESULT_KEY).getString();
        // An empty or missing result gives an empty map, so callers can iterate it without a null
        // check.
        if (TextUtils.isEmpty(resultJson)) {
            return new HashMap<>();
        }
        HashMap<String, ArrayList<RouteSpeed>> result = JsonHelper.getInstance().fromJson(resultJson, new TypeToken<HashMap<String, ArrayList<RouteSpeed>>>() {
        }.getType());
        return result;
    }

    public String getBid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31272, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns the handler's stored text for the bid file as is, with no empty check.
        return expiringCache.setFileName(BID_KEY).getString();
    }

}

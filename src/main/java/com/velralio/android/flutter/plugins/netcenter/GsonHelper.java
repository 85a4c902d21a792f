/*
 * Turns JSON text into a string-keyed map using a Gson instance with GsonNumberTypeAdapter
 * registered. As a result, nested objects come back as maps, arrays as lists, and numbers as
 * Integer, Long or Double. parseToMap does the parsing, and parseToHashMap copies its result into
 * a HashMap.
 */
package com.velralio.android.flutter.plugins.netcenter;

import com.google.mytcjson.Gson;
import com.google.mytcjson.GsonBuilder;
import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class GsonHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A new Gson is built for each parse. Its registered factory handles Map and HashMap targets,
     * which includes the Map type requested by parseToMap.
     */
    private static Gson createGson() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 750, new Class[0], Gson.class);
        if (proxyResult.isSupported) {
            return (Gson) proxyResult.result;
        }
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(GsonNumberTypeAdapter.factory);
        return builder.create();
    }

    public static HashMap<String, Object> parseToHashMap(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 749, new Class[]{String.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        // Stays null when parsing yields null, so callers receive null rather than an empty map.
        // The copy is shallow, so nested maps and lists are shared with the parsed result.
        HashMap<String, Object> hashMap = null;
        Map<String, Object> map = parseToMap(json);
        if (map != null) {
            hashMap = new HashMap<>();
            for (String key : map.keySet()) {
                hashMap.put(key, map.get(key));
            }
        }
        return hashMap;
    }

    public static Map<String, Object> parseToMap(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 748, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Gson gson = createGson();
        // The anonymous TypeToken subclass keeps the generic Map<String, Object> type at runtime.
        // Its raw type, Map, is what makes the custom factory apply, and malformed JSON makes
        // fromJson throw.
        Map<String, Object> result = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        return result;
    }
}

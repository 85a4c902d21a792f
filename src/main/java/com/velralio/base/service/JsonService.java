/*
 * Wraps one shared Gson instance behind static helpers that parse a JSON object, parse a JSON
 * array into a List, and serialize an object. Each helper first offers the call to an installed
 * Robust patch. Then it goes through getInstance, which builds the Gson-holding singleton lazily
 * with double-checked locking, so all helpers share a single Gson.
 */
package com.velralio.base.service;

import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JsonService {

    private Gson gson;

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile JsonService instance;

    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    private JsonService() {
        gson = new Gson();
    }

    private static JsonService getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5176, new Class[0],
                JsonService.class);
        if (result.isSupported) {
            return (JsonService) result.result;
        }
        if (instance == null) {
            synchronized (JsonService.class) {
                // Checking again inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new JsonService();
                }
            }
        }
        return instance;
    }


    public static <T> T fromJson(String jsonStr, Class<T> clasz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonStr, clasz}, null, changeQuickRedirect, true, 5173,
                new Class[]{String.class, Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return getInstance().gson.fromJson(jsonStr, clasz);
    }

    public static <T> List<T> fromJsonList(String jsonStr, Class<T> clasz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonStr, clasz}, null, changeQuickRedirect, true, 5174,
                new Class[]{String.class, Class.class}, List.class);
        if (result.isSupported) {
            return (List<T>) result.result;
        }
        // A zero-length array of clasz is made only for its array class, e.g. User.class gives
        // User[].class, so Gson parses a JSON array into a typed array without a TypeToken.
        T[] array = getInstance().gson.fromJson(jsonStr,
                (Class<T[]>) Array.newInstance(clasz, 0).getClass());
        // A null parse stays null; otherwise the array is copied into a new ArrayList, so the list
        // can grow or shrink, unlike the fixed-size Arrays.asList view.
        return array == null ? null : new ArrayList<>(Arrays.asList(array));
    }

    public static String toJson(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 5175,
                new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getInstance().gson.toJson(obj);
    }
}

/*
 * Converts between Map and Android Bundle in both directions, each direction with its own list of
 * accepted value types, and finds which of several prefixes a path starts with. mapToBundle stores
 * supported values and logs the rest. bundleToMap keeps only simple types and their arrays.
 * bundleToJsonMap keeps the same types and also turns Serializable or Parcelable values into
 * fastjson JSON strings. The directions are not exact inverses, because mapToBundle stores some
 * types through putSerializable that bundleToMap then drops. Each method first calls
 * PatchProxy.proxy and returns that result instead when it isSupported.
 */
package com.velralio.android.hotelcontainer.route.utils;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RUtils {
    /**
     * Passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null map gives an empty Bundle. Entries with non-String keys or null values are skipped.
     * Values of unsupported types are logged and dropped instead of throwing, unlike
     * RUriUtils.toBundle.
     */
    public static Bundle mapToBundle(Map params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 2351,
                new Class[]{Map.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        if (params == null) {
            return bundle;
        }
        Iterator ite = params.keySet().iterator();
        while (ite.hasNext()) {
            Object key = ite.next();
            if (key == null || !(key instanceof String)) {
                continue;
            }
            String keyStr = (String) key;
            Object obj = params.get(key);
            if (obj == null) {
                continue;
            }
            // String is tested before CharSequence so Strings are stored with putString. Because
            // String and the wrapper types are Serializable, these branches must stay ahead of the
            // Serializable one.
            if (obj instanceof String) {
                bundle.putString(keyStr, (String) obj);
            } else if (obj instanceof Boolean) {
                bundle.putBoolean(keyStr, (Boolean) obj);
            } else if (obj instanceof Integer) {
                bundle.putInt(keyStr, (Integer) obj);
            } else if (obj instanceof Long) {
                bundle.putLong(keyStr, (Long) obj);
            } else if (obj instanceof Byte) {
                bundle.putByte(keyStr, (Byte) obj);
            } else if (obj instanceof Character) {
                bundle.putChar(keyStr, (Character) obj);
            } else if (obj instanceof Float) {
                bundle.putFloat(keyStr, (Float) obj);
            } else if (obj instanceof CharSequence) {
                bundle.putCharSequence(keyStr, (CharSequence) obj);
            } else if (obj instanceof byte[]) {
                bundle.putByteArray(keyStr, (byte[]) obj);
            } else if (obj instanceof char[]) {
                bundle.putCharArray(keyStr, (char[]) obj);
            } else if (obj instanceof float[]) {
                bundle.putFloatArray(keyStr, (float[]) obj);
            } else if (obj instanceof CharSequence[]) {
                bundle.putCharSequenceArray(keyStr, (CharSequence[]) obj);
            } else if (obj instanceof String[]) {
                bundle.putStringArray(keyStr, (String[]) obj);
            } else if (obj instanceof long[]) {
                bundle.putLongArray(keyStr, (long[]) obj);
            } else if (obj instanceof Serializable) {
                bundle.putSerializable(keyStr, (Serializable) obj);
            } else {
                // Only logs; the entry is missing from the Bundle and the loop continues with the
                // next key.
                Log.e("HRoute", "covertMapToBundleForRoute has illega  :" + obj.toString());
            }
        }
        return bundle;
    }


    /**
     * Copies only values whose runtime type is in the list below. Empty or null keys, null values
     * and every other type, including Double, Short, Parcelable and nested Bundle, are skipped
     * without logging. Example: a Double 2.5 stored by mapToBundle is not returned here.
     */
    public static Map bundleToMap(Bundle extras) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extras}, null, changeQuickRedirect, true, 2352,
                new Class[]{Bundle.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map map = new HashMap<>();
        if (extras != null) {
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                Object obj = extras.get(key);
                if (obj instanceof String) {
                    map.put(key, obj);
                } else if (obj instanceof Boolean) {
                    map.put(key, obj);
                } else if (obj instanceof Integer) {
                    map.put(key, obj);
                } else if (obj instanceof Long) {
                    map.put(key, obj);
                } else if (obj instanceof Byte) {
                    map.put(key, obj);
                } else if (obj instanceof Character) {
                    map.put(key, obj);
                } else if (obj instanceof Float) {
                    map.put(key, obj);
                } else if (obj instanceof CharSequence) {
                    map.put(key, obj);
                } else if (obj instanceof byte[]) {
                    map.put(key, obj);
                } else if (obj instanceof char[]) {
                    map.put(key, obj);
                } else if (obj instanceof float[]) {
                    map.put(key, obj);
                } else if (obj instanceof CharSequence[]) {
                    map.put(key, obj);
                } else if (obj instanceof String[]) {
                    map.put(key, obj);
                } else if (obj instanceof long[]) {
                    map.put(key, obj);
                }
            }
        }
        return map;
    }

    /**
     * Uses the same type list as bundleToMap, then skips null values. Serializable or Parcelable
     * values are written with JSON.toJSONString, so a Double 2.5 becomes the string "2.5" and a
     * HashMap becomes JSON object text. Anything else is logged and left out.
     */
    public static Map bundleToJsonMap(Bundle extras) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extras}, null, changeQuickRedirect, true, 2353,
                new Class[]{Bundle.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map map = new HashMap<>();
        if (extras != null) {
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                Object obj = extras.get(key);
                if (obj instanceof String) {
                    map.put(key, obj);
                } else if (obj instanceof Boolean) {
                    map.put(key, obj);
                } else if (obj instanceof Integer) {
                    map.put(key, obj);
                } else if (obj instanceof Long) {
                    map.put(key, obj);
                } else if (obj instanceof Byte) {
                    map.put(key, obj);
                } else if (obj instanceof Character) {
                    map.put(key, obj);
                } else if (obj instanceof Float) {
                    map.put(key, obj);
                } else if (obj instanceof CharSequence) {
                    map.put(key, obj);
                } else if (obj instanceof byte[]) {
                    map.put(key, obj);
                } else if (obj instanceof char[]) {
                    map.put(key, obj);
                } else if (obj instanceof float[]) {
                    map.put(key, obj);
                } else if (obj instanceof CharSequence[]) {
                    map.put(key, obj);
                } else if (obj instanceof String[]) {
                    map.put(key, obj);
                } else if (obj instanceof long[]) {
                    map.put(key, obj);
                } else if (obj == null) {
                    // null values are skipped
                } else if (obj instanceof Serializable) {
                    // Serializable is tested before Parcelable, so a value that is both goes
                    // through this branch; either branch produces the same JSON string.
                    String str = JSON.toJSONString(obj);
                    map.put(key, str);
                } else if (obj instanceof Parcelable) {
                    String str = JSON.toJSONString(obj);
                    map.put(key, str);
                } else {
                    Log.e("UserTrackOperator2", "有不支持的类型  :" + obj.toString());
                }

            }
        }
        return map;
    }




    /**
     * Returns the index of the first entry that path starts with, so array order decides overlaps:
     * with ["ho", "hotel"] and path "hotel/x" the result is 0. A null or empty array gives -1, and
     * an empty-string entry matches any path. A null path with a non-empty array throws
     * NullPointerException, and so does a null entry that is reached.
     */
    public static int indexOfPrefix(String path, String[] typeArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, typeArr}, null, changeQuickRedirect, true, 2354,
                new Class[]{String.class, String[].class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (typeArr == null || typeArr.length == 0) {
            return -1;
        }
        for (int i = 0; i < typeArr.length; i++) {
            if (path.startsWith(typeArr[i])) {
                return i;
            }
        }
        return -1;
    }
}

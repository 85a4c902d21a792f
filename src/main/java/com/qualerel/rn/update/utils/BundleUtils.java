/*
 * Converts a Bundle into a HashMap, recursing into nested Bundles and into each item of any List.
 * All other values pass through as they are.
 */
package com.qualerel.rn.update.utils;

import android.os.Bundle;

import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a Bundle as a map of plain values, nested Bundles and lists turned into maps and lists.
 */
public class BundleUtils {

    private final Bundle bundle;

    private BundleUtils(Bundle bundle) {
        this.bundle = bundle;
    }

    public static BundleUtils fromBundle(Bundle bundle) {
        return new BundleUtils(bundle);
    }

    /**
     * The Bundle as the map that React Native hands to JavaScript.
     */
    public static ReadableMap toReadableMap(Bundle bundle) {
        // The map is built once, at call time, so later changes to the Bundle do not show up in
        // it.
        final HashMap<String, Object> map = fromBundle(bundle).toHashMap();
        return new ReadableMap() {
            @Override
            public HashMap<String, Object> toHashMap() {
                return map;
            }
        };
    }

    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> map = new HashMap<>();
        // A null Bundle gives an empty map rather than an exception.
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                map.put(key, convert(bundle.get(key)));
            }
        }
        return map;
    }

    private static Object convert(Object value) {
        if (value instanceof Bundle) {
            return fromBundle((Bundle) value).toHashMap();
        }
        // Lists are copied into a new ArrayList, with each item converted; arrays and other types
        // are not converted.
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(convert(item));
            }
            return list;
        }
        return value;
    }
}

// Stands in for CollectionUtil of the com.midaza pure-Java utilities (not in the first commit, not served).
package com.midaza.android.framework.purejava.util;

import com.midaza.android.framework.purejava.util.function.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Null-safe helpers for lists and collections. */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The first item, or null for a null or empty list. */
    public static <T> T getFirst(List<T> list) {
        return isEmpty(list) ? null : list.get(0);
    }

    /** Each item turned by the function, in order; a null list gives an empty list. */
    public static <T, R> List<R> map(List<T> list, Function<T, R> function) {
        List<R> result = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                result.add(function.apply(item));
            }
        }
        return result;
    }

    /** The items by the key the function gives, in list order; a later item with the same key wins. */
    public static <K, T> Map<K, T> toMap(List<T> list, Function<T, K> keyFunction) {
        Map<K, T> result = new LinkedHashMap<>();
        if (list != null) {
            for (T item : list) {
                result.put(keyFunction.apply(item), item);
            }
        }
        return result;
    }
}

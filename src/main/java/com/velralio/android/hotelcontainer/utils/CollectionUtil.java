/*
 * Null-tolerant checks and helpers for collections, maps and arrays. The emptiness tests treat
 * null the same as zero length, and sizeOf reports 0 for null. forEachItem applies a Consumer to
 * each element of a list in iteration order. The array checks run directly, while the collection,
 * map and list methods first let PatchProxy supply a result.
 */
package com.velralio.android.hotelcontainer.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;
import java.util.function.Consumer;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 文件名称：CollectionUtil <br>
 * 内容摘要：CollectionUtil<br>
 */
public class CollectionUtil
{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断集合是否为空
     * @param col Collection
     * @return 标志
     */
    public static boolean isCollectionEmpty(Collection<?> col)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{col}, null, changeQuickRedirect, true, 2602,
                new Class[]{Collection.class}, boolean.class);
        if (result.isSupported)
        {
            return (Boolean) result.result;
        }
        // Null and empty both give true, so a false result means the collection can be used
        // without a separate null check.
        return col == null || col.isEmpty();
    }

    /**
     * Map是否为空
     * @param map Map
     */
    public static <K, V> boolean isMapEmpty(Map<K, V> map)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 2603,
                new Class[]{Map.class}, boolean.class);
        if (result.isSupported)
        {
            return (Boolean) result.result;
        }
        return map == null || map.isEmpty();
    }

    public static boolean isEmptyFloatArray(float[] array)
    {
        return array == null || array.length == 0;
    }

    /**
     * int数组是否为空
     */
    public static boolean isEmptyIntArray(int[] array)
    {
        return array == null || array.length == 0;
    }

    /**
     * Array是否为空
     */
    public static <T> boolean isEmptyArray(T[] array)
    {
        // Works for any object array. Primitive arrays need the float and int versions, because a
        // primitive array cannot bind to T[].
        return array == null || array.length == 0;
    }

    /**
     * 集合长度，集合为 null 时返回 0
     */
    public static int sizeOf(Collection<?> collection)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{collection}, null, changeQuickRedirect, true, 2604,
                new Class[]{Collection.class}, int.class);
        if (result.isSupported)
        {
            return (Integer) result.result;
        }
        return collection == null ? 0 : collection.size();
    }

    /**
     * 对列表中的每个元素执行 consumer
     */
    public static <T> void forEachItem(List<T> list, Consumer<T> consumer)
    {
        if (PatchProxy.proxy(new Object[]{list, consumer}, null, changeQuickRedirect, true, 2605,
                new Class[]{List.class, Consumer.class}, void.class).isSupported)
        {
            return;
        }
        // Unlike the other helpers this one does not accept null: a null list, or a null consumer
        // with a non-empty list, throws NullPointerException. Changing the list structurally from
        // inside the consumer can make its iterator throw ConcurrentModificationException.
        for (T element : list)
        {
            consumer.accept(element);
        }
    }
}

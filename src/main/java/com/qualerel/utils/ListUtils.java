package com.qualerel.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * List工具类
 */

public class ListUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Throwing here also blocks creating an instance through reflection.
     */
    private ListUtils() {
        // cannot be instantiated
        throw new AssertionError();
    }

    /**
     * 判断list 是否为空
     *
     * @param <V>  the generic type
     * @param list 待判断集合
     * @return 是否为空
     */
    public static <V> boolean isEmpty(List<V> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list},null,changeQuickRedirect,true,37062,new Class[]{List.class},Boolean.TYPE);
        if(proxyResult.isSupported){return (Boolean)proxyResult.result;}
        // A null list is treated the same as an empty one.
        return list == null || list.size() == 0;
    }

    /**
     * list 不为空的情况下返回长度
     *
     * @param <V>  the generic type
     * @param list 待判断集合
     * @return 若集合不为空返回其长度
     */
    public static <V> int getSize(List<V> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list},null,changeQuickRedirect,true,37061,new Class[]{List.class},Integer.TYPE);
        if(proxyResult.isSupported){return (Integer)proxyResult.result;}
        // A null list has size 0 instead of throwing.
        return list == null ? 0 : list.size();
    }
}

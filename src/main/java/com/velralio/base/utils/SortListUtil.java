package com.velralio.base.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 集合工具类
 *
 */
public class SortListUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 按照字段排序
     * <br />
     * 使用示例:
     * SortListUtil.sortByField(hotelList, "getPrice", "asc");
     *
     * @param list      被排序的对象数组
     * @param field     排序字段的无参取值方法名
     * @param sort      排序方式:asc,desc
     */
    public static <E> void sortByField(List<E> list, final String field, final String sort) {

        if (PatchProxy.proxy(new Object[]{list, field, sort}, null, changeQuickRedirect, true, 5363, new Class[]{List.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Sorts the list in place. Numeric getter results are compared by value, so 20 sorts before
        // 100; other results are compared as strings, lexicographically.
        Collections.sort(list, new Comparator<E>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(E a, E b) {

                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{a, b}, this, changeQuickRedirect, false, 5364, new Class[]{Object.class, Object.class}, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
                int ret = 0;
                try {
                    // getMethod finds only public no-argument methods. A missing method or an
                    // invocation error is caught and the pair counts as equal. A null return
                    // is compared as an empty string.
                    Method m1 = a.getClass().getMethod(field);
                    Method m2 = b.getClass().getMethod(field);
                    // Only "desc", in any case, reverses the order. Null, empty or any other value
                    // sorts ascending.
                    if (!TextUtils.isEmpty(sort) && "desc".equalsIgnoreCase(sort))
                        ret = compareValues(m2.invoke(b), m1.invoke(a));
                    else
                        ret = compareValues(m1.invoke(a), m2.invoke(b));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return ret;
            }
        });
    }

    private static int compareValues(Object x, Object y) {
        if (x instanceof Number && y instanceof Number) {
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        return textOf(x).compareTo(textOf(y));
    }

    private static String textOf(Object value) {
        return value == null ? "" : value.toString();
    }
}

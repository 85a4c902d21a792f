/*
 * Converts any object to double, int or long by parsing its toString text. The caller's default is
 * returned when the object is null, blank, the string "null" or unparsable. The int and long
 * versions first try an exact integer parse, then fall back to parsing a double and truncating, so
 * "3.9" becomes 3.
 */
package com.velralio.base.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 数字处理工具类
 *
 */
public class NumberUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 强制转换String,double
     *
     * @param obj    待转换的对象
     * @param option 转换失败时的默认值
     */
    public static final double toDouble(Object obj, double option) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj, new Double(option)}, null, changeQuickRedirect, true, 5362, new Class[]{Object.class, Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }

        // The "null" test calls equals on the object itself, so it matches only a String.
        // Untrimmed text is parsed, and Double.parseDouble accepts surrounding whitespace, so "
        // 2.5 " gives 2.5. Text such as "NaN" parses instead of falling back.
        if (obj != null && !"".equals(obj.toString().trim()) && !"null".equals(obj)) {
            try {
                return Double.parseDouble(obj.toString());
            } catch (Exception e) {
                return option;
            }
        }

        return option;
    }


    /**
     * 强制转换String,int
     *
     * @param obj    待转换的对象
     * @param option 转换失败时的默认值
     */
    public static final int toInt(Object obj, int option) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj, new Integer(option)}, null, changeQuickRedirect, true, 5360, new Class[]{Object.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        if (obj != null && !"".equals(obj.toString().trim()) && !"null".equals(obj)) {
            try {
                // Integer.valueOf rejects spaces and decimals, so " 7" and "7.0" both go to the
                // double fallback and give 7.
                return Integer.valueOf(obj.toString());
            } catch (Exception e) {
                try {
                    // intValue truncates toward zero and clamps values out of range: "-2.7" gives
                    // -2, "3e10" gives Integer.MAX_VALUE and "NaN" gives 0.
                    return Double.valueOf(obj.toString()).intValue();
                } catch (Exception e1) {
                    return option;
                }
            }
        }
        return option;
    }

    /**
     * 强制转换String,long
     *
     * @param obj    待转换的对象
     * @param option 转换失败时的默认值
     */
    public static final long toLong(Object obj, long option) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj, new Long(option)}, null, changeQuickRedirect, true, 5361, new Class[]{Object.class, Long.TYPE}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }

        if (obj != null && !"".equals(obj.toString().trim()) && !"null".equals(obj)) {
            try {
                return Long.valueOf(obj.toString());
            } catch (Exception e) {
                try {
                    // Reached only for text that Long.valueOf rejects, such as decimals or
                    // exponents. "1e20" saturates to Long.MAX_VALUE, and digits beyond double
                    // precision are lost.
                    return Double.valueOf(obj.toString()).longValue();
                } catch (Exception e1) {
                    return option;
                }
            }
        }
        return option;
    }

}

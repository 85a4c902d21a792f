/*
 * Converts strings to numbers, booleans and colours, returning a fallback instead of throwing.
 * Most methods follow one pattern: ask PatchProxy first, return the caller's fallback for null or
 * empty input, and otherwise parse, returning the fallback if parsing throws. parseIntFromDouble
 * takes no fallback parameter and uses 0 instead. parseBoolean never falls back for non-empty
 * text, because Boolean.parseBoolean does not throw.
 */
package com.qualerel.utils.string;

import android.graphics.Color;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 转换字符串到其它类型
 *
 */
public class StringConversionUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int parseInt(String in, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in, new Integer(i)}, null, changeQuickRedirect, true, 37229, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Any parse failure falls through to return i, for example "12a", or "3000000000", which
        // is past the int range.
        if (!TextUtils.isEmpty(in)) {
            try {
                return Integer.parseInt(in);
            } catch (Exception e) {
            }
        }
        return i;
    }

    public static int parseIntFromDouble(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 37230, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            if (TextUtils.isEmpty(value)) {
                return 0;
            }
            // The text is parsed as a double and then truncated toward zero, so "3.9" gives 3 and
            // "-2.7" gives -2. A value beyond the int range saturates to Integer.MAX_VALUE or
            // Integer.MIN_VALUE, and "NaN" gives 0.
            return Double.valueOf(Double.parseDouble(value)).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean parseBoolean(String in, boolean i) {
        // PatchProxy receives the boolean fallback boxed as a Byte, 1 for true and 0 for false,
        // while the declared parameter type stays boolean.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in, new Byte(i ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 37231, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(in)) {
            return i;
        }
        try {
            // Only "true", in any letter case, yields true. "yes", "1" and "false" all yield
            // false, never the fallback i.
            return Boolean.parseBoolean(in);
        } catch (Exception e) {
            return i;
        }
    }

    public static float parseFloat(String in, float i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in, new Float(i)}, null, changeQuickRedirect, true, 37233, new Class[]{String.class, Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        if (TextUtils.isEmpty(in)) {
            return i;
        }
        try {
            // Float.parseFloat ignores surrounding whitespace and accepts forms such as "1e3" or
            // "NaN"; malformed text returns i.
            return Float.parseFloat(in);
        } catch (Exception e) {
            return i;
        }
    }

    public static double parseDouble(String in, double i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in, new Double(i)}, null, changeQuickRedirect, true, 37234, new Class[]{String.class, Double.TYPE}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        if (TextUtils.isEmpty(in)) {
            return i;
        }
        try {
            return Double.parseDouble(in);
        } catch (Exception e) {
            return i;
        }
    }

    public static byte parseByte(String in, byte i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in, new Byte(i)}, null, changeQuickRedirect, true, 37235, new Class[]{String.class, Byte.TYPE}, Byte.TYPE);
        if (proxy.isSupported) {
            return ((Byte) proxy.result).byteValue();
        }
        if (TextUtils.isEmpty(in)) {
            return i;
        }
        try {
            // A byte holds only -128 to 127, so "200" throws and returns i.
            return Byte.parseByte(in);
        } catch (Exception e) {
            return i;
        }
    }

    public static int parseColor(String in, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in, new Integer(i)}, null, changeQuickRedirect, true, 37236, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (TextUtils.isEmpty(in)) {
            return i;
        }
        try {
            // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a set of colour names; anything
            // else throws IllegalArgumentException, which returns i.
            return Color.parseColor(in);
        } catch (Exception e) {
            return i;
        }
    }

    public static long parseLong(String in, long i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in, new Long(i)}, null, changeQuickRedirect, true, 37232, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (TextUtils.isEmpty(in)) {
            return i;
        }
        try {
            // Long.parseLong does not ignore whitespace the way Float and Double parsing do, so "
            // 5" returns i.
            return Long.parseLong(in);
        } catch (Exception e) {
            return i;
        }
    }
}

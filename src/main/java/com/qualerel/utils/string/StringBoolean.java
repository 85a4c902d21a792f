/*
 * Reads "1" and "0" flag strings as booleans by exact match, so any other value, null included,
 * counts as neither true nor false. Each method returns PatchProxy's result when PatchProxy
 * reports the call as supported.
 */
package com.qualerel.utils.string;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StringBoolean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String trueValue = "1",
            falseValue = "0";

    public static boolean isTrue(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 37227, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // equals is called on the constant rather than on value, so a null argument gives false
        // instead of throwing.
        return trueValue.equals(value);
    }

    public static boolean isFalse(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 37228, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return falseValue.equals(value);
    }
}

// Stands in for StringUtil of the com.midaza pure-Java utilities (not in the first commit, not served).
package com.midaza.android.framework.purejava.util;

/** Null-safe string helpers. */
public final class StringUtil {

    private StringUtil() {
    }

    /** True when both are null or both hold the same text. */
    public static boolean isEqual(CharSequence a, CharSequence b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.toString().equals(b.toString());
    }
}

// Stand-in for TextUtils of the VirtualView engine's common library (com.libra): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.libra;

/**
 * Text checks of the VirtualView engine, usable where android.text.TextUtils is not wanted.
 */
public class TextUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        int length = a.length();
        if (length != b.length()) return false;
        if (a instanceof String && b instanceof String) return a.equals(b);
        for (int i = 0; i < length; i++) {
            if (a.charAt(i) != b.charAt(i)) return false;
        }
        return true;
    }

    /** True for null or "". */
    public static boolean b(CharSequence str) {
        return isEmpty(str);
    }
}

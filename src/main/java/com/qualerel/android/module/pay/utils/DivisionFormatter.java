/*
 * Lays a string into a pattern in which each 'd' takes the next source character and any other
 * pattern character is inserted as a separator.
 */
package com.qualerel.android.module.pay.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 分割区隔格式器.
 */

public class DivisionFormatter implements IFormatter {
    private static final char placeholder = 'd';
    public static ChangeQuickRedirect changeQuickRedirect;

    private String pattern;

    public DivisionFormatter(String pattern) {
        this.pattern = pattern;
    }

    public static String formatWithPattern(String src, String pattern) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, pattern}, null, changeQuickRedirect, true, 26574, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return new DivisionFormatter(pattern).format(src);
    }

    @Override
    public String format(String src) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false, 26573, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // null in gives null out.
        if (null == src) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int splitCount = 0;
        // splitCount counts separators emitted, so i - splitCount indexes the source; the loop
        // ends when the pattern ends or no source characters remain. With "ddd dddd dddd" and
        // "12345" it appends 1, 2, 3, a space, then 4, 5, giving "123 45"; with "123" the loop
        // stops before the space, so no trailing separator appears.
        for (int i = 0; i < pattern.length() && src.length() + splitCount > i; ++i) {
            char ch = pattern.charAt(i);
            if (ch == placeholder) {
                sb.append(src.charAt(i - splitCount));
            } else {
                ++splitCount;
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}

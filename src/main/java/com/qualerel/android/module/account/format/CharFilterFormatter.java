/*
 * Removes every occurrence of a configured set of characters from a string. It can be used through
 * an instance built with that set, or through the static filter helper, which builds a one-off
 * instance and formats once.
 */
package com.qualerel.android.module.account.format;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CharFilterFormatter implements IFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Characters to drop; each input character is checked by a linear scan, so the cost is text
     * length times set size.
     */
    private char[] filterChars;

    public CharFilterFormatter(char[] chars) {
        this.filterChars = chars;
    }

    public static String filter(String text, char[] filters) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, filters}, null, changeQuickRedirect, true,
                19256, new Class[]{String.class, char[].class}, String.class);
        // When a Robust patch is installed for this method, PatchProxy supplies the result and the
        // body below is skipped.
        if (result.isSupported) {
            return (String) result.result;
        }
        return new CharFilterFormatter(filters).format(text);
    }

    private boolean isFilteredChar(char c) {
        for (char filterChar : filterChars) {
            if (filterChar == c) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String format(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 19255,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and empty input are returned as the same reference, unchanged.
        if (text == null || text.length() == 0) {
            return text;
        }
        // For example, filters {' ', '-'} turn "138 1234-5678" into "13812345678".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char currentChar = text.charAt(i);
            if (!isFilteredChar(currentChar)) {
                builder.append(currentChar);
            }
        }
        return builder.toString();
    }
}

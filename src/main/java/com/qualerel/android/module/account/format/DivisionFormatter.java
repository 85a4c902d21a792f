/*
 * Lays raw characters into a pattern: each 'd' takes the next input character, and any other
 * pattern character is copied in as a separator. formatWithPattern is a static shortcut that
 * builds a one-off instance. Input is expected without separators; any already present are treated
 * as ordinary characters.
 */
package com.qualerel.android.module.account.format;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DivisionFormatter implements IFormatter {
    private static final char PLACEHOLDER_CHAR = 'd';
    public static ChangeQuickRedirect changeQuickRedirect;
    private String pattern;

    public DivisionFormatter(String pattern) {
        this.pattern = pattern;
    }

    public static String formatWithPattern(String source, String pattern) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, pattern}, null, changeQuickRedirect, true,
                19258, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return new DivisionFormatter(pattern).format(source);
    }

    @Override
    public String format(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 19257,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // number of separator characters inserted so far
        int skipOffset = 0;
        // Stops at the end of the pattern or once all input is placed, so extra input is cut off
        // and no trailing separator is added. Pattern "ddd dddd" with "1234" gives "123 4", and
        // with "123" gives "123".
        for (int i = 0; i < pattern.length() && text.length() + skipOffset > i; i++) {
            char currentChar = pattern.charAt(i);
            if (currentChar == PLACEHOLDER_CHAR) {
                // i - skipOffset maps the pattern position back to the input index, skipping the
                // separators written so far.
                builder.append(text.charAt(i - skipOffset));
            } else {
                skipOffset++;
                builder.append(currentChar);
            }
        }
        return builder.toString();
    }
}

package com.velralio.utils;

import android.text.TextUtils;

/**
 * String helpers of the hotel side.
 */
public class StringUtils {

    /**
     * True when the text is null or has no characters.
     */
    public static boolean m(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    // The hotel list's sort panel
    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }
}

/*
 * Each check rejects null or empty input first, then requires the whole string to match a
 * precompiled pattern.
 */
package com.qualerel.utils.validate;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Format checks of user input.
 */
public class DataCheckTools {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }
}

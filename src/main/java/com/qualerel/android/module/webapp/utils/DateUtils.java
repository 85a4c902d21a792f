/*
 * Builds a new formatter on every call, since SimpleDateFormat is not thread-safe; the time uses
 * the device's default zone and locale.
 */
package com.qualerel.android.module.webapp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {
    private DateUtils() {
    }

    /**
     * 当前时间, 格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}

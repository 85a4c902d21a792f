/*
 * Static helpers that check arguments and thread state, log through Android's Log under one fixed
 * tag, and turn a throwable's stack trace into text. The check and assert methods throw when their
 * condition fails, while each ensure method has an empty body and returns without looking at its
 * arguments. No method keeps state, so they can be called in any order.
 */
package com.velralio.android.hotelcontainer.utils;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

public class TCDebug {

    private static final String TAG = "TCDebug";

    private static final boolean DEBUG = false;



    /**
     * 必须不能为空
     */
    public static void checkStringNotEmpty(final String str) {
        // TextUtils.isEmpty is true for both null and "", so either one throws
        // IllegalArgumentException.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("str不能为空");
        }
    }

    /**
     * 检测集合不能为空
     */
    public static void checkCollectionNotEmpty(final Collection<?> collection) {
        // A null collection and an empty one are rejected the same way.
        if (collection == null || collection.isEmpty()) {
            throw new IllegalArgumentException("collection不能为空");
        }
    }

    public static void checkMapNotEmpty(final Map<?, ?> map) {
        if (map == null || map.isEmpty()) {
            throw new IllegalArgumentException("map不能为空");
        }
    }

    /**
     * 如果不在主线程抛出异常
     */
    public static void assertMainThread() {
        // IllegalThreadStateException extends IllegalArgumentException, so a caller that catches
        // the argument failures above also catches this one.
        if (!isMainThread()) {
            throw new IllegalThreadStateException("Invoke on main thread only!");
        }
    }

    public static void ensureMainThread() {
    }


    /**
     * 如果是主线程抛出异常
     */
    public static void assertNotMainThread() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("CAN NOT invoke on main thread!");
        }
    }

    public static void ensureNotMainThread() {
    }

    public static void checkNotNull(final Object obj) {
        // Objects.requireNonNull throws NullPointerException carrying this message when obj is
        // null, and otherwise returns normally.
        Objects.requireNonNull(obj, "obj不能为null");
    }


    public static void ensureNotNull(final Object obj) {
    }

    public static void checkNotNullWithMessage(final Object obj, final String msg) {
        Objects.requireNonNull(obj, msg);
    }

    public static void ensureNotNullWithMessage(final Object obj, final String msg) {
    }

    /**
     * If debug is false, not exception thrown
     */
    public static void ensureTrue(final boolean value) {
    }

    public static void ensureNotEmpty(final String str) {
    }

    public static void ensureCollectionNotEmpty(final Collection<?> collection) {
    }

    public static void ensureMapNotEmpty(final Map<?, ?> map) {
    }

    /**
     * If debug is false, not exception thrown
     */
    public static void ensureFalse(final boolean value) {
    }

    public static void ensureTrueWithMessage(final boolean value, final String msg) {
    }

    public static void ensureFalseWithMessage(final boolean value, final String msg) {
    }

    @Deprecated
    public static void ensureTrueDeprecated(final boolean value, final String msg) {
    }

    public static boolean isMainThread() {
        // Compares Looper identity; on a thread that never prepared a Looper, myLooper returns
        // null, so the result is false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void logError(String tag) {
        // The parameter named tag becomes the log message, and the log tag is always TAG.
        Log.e(TAG, tag);
    }

    public static void logException(String tag , Throwable error) {
        Log.e(TAG, tag, error);
    }

    /**
     * 输出异常cause
     */
    public static String stackTraceToString(final Throwable tr) {
        try {
            StringWriter sw = new StringWriter();
            // Printing into a StringWriter collects the whole trace, cause chain included, as one
            // string.
            tr.printStackTrace(new PrintWriter(sw));
            return sw.toString();
        } catch (Throwable e) {
            return "No Memory, throwable2String failed";
        }
    }

}

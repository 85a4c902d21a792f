/*
 * Logging helpers tagged ApngDrawable, with DEBUG fixed at false; all four log methods have empty
 * bodies, so a call does nothing beyond evaluating its arguments.
 */
package com.qualerel.apng.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FLog {
    public static final String TAG = "ApngDrawable";
    public static final boolean DEBUG = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String buildThreadTag() {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32861, new Class[0], String.class);
        if (dispatch.isSupported) {
            return (String) dispatch.result;
        }
        // Joins the tag and the current thread's id, giving "ApngDrawable 12" on thread 12.
        return "ApngDrawable " + Thread.currentThread().getId();
    }

    public static void logDebug(String message, Object... args) {
    }

    public static void logError(String message, Object... args) {
    }

    public static void logInfo(String message, Object... args) {
    }

    public static void logWarn(String message, Object... args) {
    }
}

/*
 * Writes an exception's stack trace to standard error, the single logging step offered here.
 */
package com.qualerel.netframe.exception;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExceptionLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logException(Exception e) {
        // A supported PatchProxy result ends the call before anything is printed.
        if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 34775, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        e.printStackTrace();
    }
}

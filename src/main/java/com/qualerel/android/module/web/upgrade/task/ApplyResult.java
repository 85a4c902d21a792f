/*
 * Immutable outcome of applying a package: either success or failure with its exception, built
 * only through the static factories because the constructor is private.
 */
package com.qualerel.android.module.web.upgrade.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ApplyResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final boolean succeeded;
    private final Exception error;

    private ApplyResult(Exception error) {
        // Success is derived from the error alone, so failure(null) yields a result whose
        // isSuccess is true.
        this.succeeded = error == null;
        this.error = error;
    }

    public static ApplyResult failure(Exception error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, null, changeQuickRedirect, true, 29850, new Class[]{Exception.class}, ApplyResult.class);
        if (proxyResult.isSupported) {
            return (ApplyResult) proxyResult.result;
        }
        return new ApplyResult(error);
    }

    public static ApplyResult failureWithDesc(String error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, null, changeQuickRedirect, true, 29851, new Class[]{String.class}, ApplyResult.class);
        if (proxyResult.isSupported) {
            return (ApplyResult) proxyResult.result;
        }
        // Wraps the text in a plain Exception so getError returns an Exception whose message is
        // that description.
        return failure(new Exception(error));
    }

    public static ApplyResult success() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29849, new Class[0], ApplyResult.class);
        if (proxyResult.isSupported) {
            return (ApplyResult) proxyResult.result;
        }
        return new ApplyResult(null);
    }

    public boolean isSuccess() {
        return succeeded;
    }

    public Exception getError() {
        return error;
    }
}

/*
 * Result receiver for Call: onSuccess must be implemented, and onFailed returns true to consume an
 * error.
 */
package com.qualerel.urlroute.core.action.call;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.urlroute.exception.RouterException;

/**
 * 回调
 */

public abstract class Callback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onSuccess(T response);

    public boolean onFailed(RouterException exception) {
        // Returning false lets Call pass the error on to the RouteErrorListener.
        return false;
    }
}

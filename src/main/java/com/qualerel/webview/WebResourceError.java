/*
 * Abstract error type exposing a description and a numeric error code.
 */
package com.qualerel.webview;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class WebResourceError {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract CharSequence getDescription();

    public abstract int getErrorCode();

}

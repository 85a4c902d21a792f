/*
 * Signals a URI whose scheme was rejected. It carries the Invoker, Bundle and URI for whoever
 * handles it. uri must be non-null because the message calls uri.toUriString().
 */
package com.qualerel.urlroute.exception;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.invoke.Invoker;

public class IllegalSchemeException extends RouterException {
    private final Bundle mBundle;
    private final Invoker mInvoker;
    private final URI mUri;

    public static ChangeQuickRedirect changeQuickRedirect;

    public IllegalSchemeException(Invoker invoker, Bundle bundle, URI uri) {
        super("Invalid scheme : " + uri.toUriString());
        this.mInvoker = invoker;
        this.mBundle = bundle;
        this.mUri = uri;
    }

    public Bundle getBundle() {
        return this.mBundle;
    }

    public Invoker invoker() {
        return this.mInvoker;
    }

    public URI uri() {
        return this.mUri;
    }
}

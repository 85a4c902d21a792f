/*
 * Carries the Invoker and the URI rather than a BridgeData, as no target was resolved. The message
 * joins uri by string concatenation, so a null uri prints "null" instead of throwing.
 */
package com.qualerel.urlroute.exception;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.invoke.Invoker;

public class TargetNotFoundException extends RouterException {
    private final Invoker mInvoker;
    private final URI mUri;

    public static ChangeQuickRedirect changeQuickRedirect;

    public TargetNotFoundException(Invoker invoker, URI uri) {
        super("Target not found , uri : " + uri);
        this.mInvoker = invoker;
        this.mUri = uri;
    }

    public final Invoker invoker() {
        return this.mInvoker;
    }

    public final URI uri() {
        return this.mUri;
    }
}

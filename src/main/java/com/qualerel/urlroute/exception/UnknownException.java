/*
 * Wraps an unexpected Throwable, passing it to RouterException as the cause. It also keeps the
 * Invoker and BridgeData that were active when the failure happened, so a handler can see both.
 */
package com.qualerel.urlroute.exception;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

public class UnknownException extends RouterException {
    private final BridgeData mBridgeData;
    private final Invoker mInvoker;

    public static ChangeQuickRedirect changeQuickRedirect;

    public UnknownException(Throwable cause, Invoker invoker, BridgeData bridgeData) {
        super(cause);
        this.mInvoker = invoker;
        this.mBridgeData = bridgeData;
    }

    public final BridgeData data() {
        return this.mBridgeData;
    }

    public final Invoker invoker() {
        return this.mInvoker;
    }
}

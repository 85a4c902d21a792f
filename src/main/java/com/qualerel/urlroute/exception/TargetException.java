/*
 * Base type for routing failures tied to a BridgeData. It stores a message, the Invoker and the
 * BridgeData, and its accessors are final, so subclasses only supply the message.
 */
package com.qualerel.urlroute.exception;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

public class TargetException extends RouterException {
    private final BridgeData mBridgeData;
    private final Invoker mInvoker;

    public static ChangeQuickRedirect changeQuickRedirect;

    public TargetException(String message, Invoker invoker, BridgeData bridgeData) {
        super(message);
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

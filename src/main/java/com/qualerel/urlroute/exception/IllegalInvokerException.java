/*
 * Thrown when a router call lacks a usable Invoker or context. It keeps whatever Invoker was
 * passed, even null, for the handler.
 */
package com.qualerel.urlroute.exception;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.urlroute.core.invoke.Invoker;

public class IllegalInvokerException extends RouterException {
    private final Invoker mInvoker;

    public static ChangeQuickRedirect changeQuickRedirect;

    public IllegalInvokerException(Invoker invoker) {
        super("Invoker or context is null !");
        this.mInvoker = invoker;
    }

    public Invoker invoker() {
        return this.mInvoker;
    }
}

/*
 * Holds the Context and the arguments for one router call. create gives null instead of an Invoker
 * when the context is null, and isValid repeats that check for an Invoker that reaches a caller by
 * another path. getArgument does its own bounds checks, so a bad index returns null rather than
 * throwing.
 */
package com.qualerel.urlroute.core.invoke;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.urlroute.check.IValid;

public class Invoker implements IValid {
    private final Object[] arguments;
    private final Context context;

    /**
     * When PatchProxy finds a patch in this field that supports create, the patch's result is
     * returned in place of the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Invoker(Context context, Object... args) {
        this.context = context;
        this.arguments = args;
    }

    public static Invoker create(Context context, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, args}, null,
                changeQuickRedirect, true, 36952, new Class[]{Context.class,
                        Object[].class}, Invoker.class);
        if (proxy.isSupported) {
            return (Invoker) proxy.result;
        }
        if (context != null) {
            return new Invoker(context, args);
        }
        return null;
    }

    public Object getArgument(int index) {
        Object[] args = this.arguments;
        // args is null when create gets a null varargs array. A negative or too-large index also
        // gives null; for example, index 2 of a two-element array gives null.
        if (args == null || index < 0 || args.length <= index) {
            return null;
        }
        return args[index];
    }

    public Object[] getArguments() {
        return this.arguments;
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    // com.qualerel.urlroute.check.IValid
    public boolean isValid() {
        return this.context != null;
    }
}

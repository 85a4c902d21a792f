/*
 * Holds a shared INSTANCE with three hooks that each take a RequestFlow, and every hook has an
 * empty body, so calling any of them has no effect.
 */
package com.qualerel.netframe.track;

import com.meituan.robust.ChangeQuickRedirect;

public class FlowHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final FlowHandler INSTANCE = new FlowHandler();

    public void beforeRequest(RequestFlow flow) {
    }

    public void afterRequest(RequestFlow flow) {
    }

    public void onFlowEnd(RequestFlow flow) {
    }
}

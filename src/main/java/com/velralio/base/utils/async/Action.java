/*
 * Adapts a task with no return value to Producer: run calls execute and returns null, so a
 * Consumer given with it to ThreadUtil never gets a callback.
 */
package com.velralio.base.utils.async;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用于操作thread
 */
public abstract class Action implements Producer {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object run() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5388, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }

        execute();
        return null;
    }

    public abstract void execute();
}

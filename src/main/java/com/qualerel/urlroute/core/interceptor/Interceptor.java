/*
 * Base class for one step of an InterceptQueue. intercept returns PASS, BLOCK or INTERRUPT. After
 * returning BLOCK, a subclass later calls next() or interrupt() to resume or abort the queue. The
 * queue fills in name, value and queue right after reflective construction, so the instance must
 * not depend on them in its constructor.
 */
package com.qualerel.urlroute.core.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 拦截器
 */

public abstract class Interceptor {

    /**
     * 正常执行
     */
    public static final int STATUS_INTERCEPTOR_PASS = 0;

    /**
     * 被拦截器阻塞，等待调用next()或interrupt()
     */
    public static final int STATUS_INTERCEPTOR_BLOCK = 1;

    /**
     * 中断执行队列
     */
    public static final int STATUS_INTERCEPTOR_INTERRUPT = -1;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 拦截策略名
     */
    public String name;

    /**
     * 拦截策略Value
     */
    public String value;

    /**
     * 当前执行队列
     */
    public InterceptQueue queue;

    /**
     * 进行拦截
     *
     * @param invoker invoker
     * @param data    数据包
     * @return 拦截状态 {@link #STATUS_INTERCEPTOR_PASS} {@link #STATUS_INTERCEPTOR_BLOCK} {@link #STATUS_INTERCEPTOR_INTERRUPT}
     */
    public abstract int intercept(Invoker invoker, BridgeData data);

    public void interrupt() {
        // 中断整个执行队列
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ends the whole queue with INTERRUPT; has no effect if the queue has already finished.
        queue.proceed(true);
    }

    public String name() {
        return this.name;
    }

    public void next() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs the next pending interceptor, or completes the queue with PASS when none remain.
        queue.proceed(false);
    }

    public String value() {
        return this.value;
    }
}

/*
 * Makes writes asynchronous. Each write method queues a task that calls the same method on the
 * wrapped IWriter, then returns true at once. One static single-thread executor is shared by all
 * instances, so queued writes run one at a time in submission order. The wrapped writer's result
 * never reaches the caller.
 */
package com.qualerel.cache.op.process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.cache.op.IWriter;

import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>异步写入单线程队列
 */
public class WriteQueue implements IWriter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One thread for every WriteQueue instance, so writes never overlap and run first in, first
     * out. Its worker thread is non-daemon.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(1);


    /**
     * May be null, in which case every write returns false without queuing anything.
     */
    private final IWriter writer;

    public WriteQueue(IWriter writer) {
        this.writer = writer;
    }

    /**
     * <p>异步写入</p>
     */
    @Override
    public boolean writeBytes(final String uri, final byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, data}, this, changeQuickRedirect, false, 33225, new Class[]{String.class, byte[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (writer == null) {
            return false;
        } else {
            executor.execute(new Runnable() {
                // Each task has its own redirect field, which its run method passes to PatchProxy.
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33228, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Runs later on the executor thread. The array is captured by reference, so
                    // changes the caller makes to it before then are what get written.
                    writer.writeBytes(uri, data);
                }
            });
            // True only means the task was queued. The wrapped writer's result, and any exception
            // it throws on the executor thread, do not come back here.
            return true;
        }
    }

    /**
     * <p>异步写入</p>
     */
    @Override
    public boolean writeObject(final String uri, final Object obj, final Type typeOfObj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, obj, typeOfObj}, this, changeQuickRedirect, false, 33226, new Class[]{String.class, Object.class, Type.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (writer == null) {
            return false;
        } else {
            executor.execute(new Runnable() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {

                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33229, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // obj is serialized when the task runs, not at submission, so changes made to
                    // it in between are included.
                    writer.writeObject(uri, obj, typeOfObj);
                }
            });
            return true;
        }
    }

    /**
     * <p>异步写入</p>
     */
    @Override
    public boolean writeString(final String uri, final String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, data}, this, changeQuickRedirect, false, 33224, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (writer == null) {
            return false;
        } else {
            executor.execute(new Runnable() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33227, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Runs later on the executor thread. Writes to the same uri happen in the
                    // order they were queued, so the last one queued wins.
                    writer.writeString(uri, data);
                }
            });
            return true;
        }
    }
}

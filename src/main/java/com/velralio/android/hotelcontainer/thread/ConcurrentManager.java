/*
 * Process-wide facade that forwards task submission, delayed and periodic scheduling, executor
 * lookup, and the remove, pause and resume of pools to a single ConcurrentImpl. The one instance
 * is built lazily through the Inner holder class, and its constructor creates the ConcurrentImpl
 * that every call delegates to. Most public methods first pass their arguments to
 * PatchProxy.proxy. When the result reports isSupported, the patch's return value is used, or a
 * void method just returns, and ConcurrentImpl is never called. The deprecated overloads and the
 * tag-based remove, pause and resume methods skip that check and call ConcurrentImpl directly.
 */
package com.velralio.android.hotelcontainer.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConcurrentManager {
    public static final String THREAD_POOL_TAG = "ThreadPool";
    /**
     * Patch hook handed to each PatchProxy.proxy call in this class; the nested and anonymous
     * classes each declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sole delegate for all work. It is assigned only in the constructor, so every call on the
     * singleton reaches the same ConcurrentImpl.
     */
    private ConcurrentImpl impl;

    /**
     * Holder class: INSTANCE is built when Inner is first initialised, which the JVM does once
     * under its class-initialisation lock, so the singleton is created lazily without explicit
     * synchronisation.
     */
    public static class Inner {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final ConcurrentManager INSTANCE = new ConcurrentManager();

        private Inner() {
        }

        public static ConcurrentManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the patch's object when a patch takes over; otherwise returns the holder's single
     * instance, which makes Inner initialise on the first call.
     */
    public static ConcurrentManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2409, new Class[0], ConcurrentManager.class);
        if (proxy.isSupported) {
            return (ConcurrentManager) proxy.result;
        }
        return Inner.getInstance();
    }

    /**
     * Private, so Inner.INSTANCE is the only instance. The null check right after the null
     * assignment always passes, so each construction creates a ConcurrentImpl.
     */
    private ConcurrentManager() {
        this.impl = null;
        if (this.impl == null) {
            this.impl = new ConcurrentImpl();
        }
    }

    /**
     * Plain submission with no business. When a patch handles the call, the runnable is never
     * passed to ConcurrentImpl.
     */
    public void execute(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 2411, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.impl.execute(runnable);
    }

    /**
     * Same as execute(Runnable), except that the business is passed through unchanged to
     * ConcurrentImpl.
     */
    public void execute(Runnable runnable, AsyncUtils.Business business) {
        if (PatchProxy.proxy(new Object[]{runnable, business}, this, changeQuickRedirect, false, 2412, new Class[]{Runnable.class, AsyncUtils.Business.class}, Void.TYPE).isSupported) {
            return;
        }
        this.impl.execute(runnable, business);
    }

    /**
     * The tag is dropped. This behaves like execute(runnable, business), except that no patch
     * check runs first.
     */
    @Deprecated
    public void execute(Runnable runnable, AsyncUtils.Business business, String tag) {
        this.impl.execute(runnable, business);
    }

    /**
     * Overloads are picked by the static argument type, so this PriorityRunnable path is reached
     * only when the caller's variable has that type.
     */
    public void execute(PriorityRunnable priorityRunnable) {
        if (PatchProxy.proxy(new Object[]{priorityRunnable}, this, changeQuickRedirect, false, 2413, new Class[]{PriorityRunnable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.impl.execute(priorityRunnable);
    }

    /**
     * Tag ignored and patch check skipped; otherwise identical to the two-argument
     * PriorityRunnable overload below.
     */
    @Deprecated
    public void execute(PriorityRunnable priorityRunnable, AsyncUtils.Business business, String tag) {
        this.impl.execute(priorityRunnable, business);
    }

    public void execute(PriorityRunnable priorityRunnable, AsyncUtils.Business business) {
        if (PatchProxy.proxy(new Object[]{priorityRunnable, business}, this, changeQuickRedirect, false, 2414, new Class[]{PriorityRunnable.class, AsyncUtils.Business.class}, Void.TYPE).isSupported) {
            return;
        }
        this.impl.execute(priorityRunnable, business);
    }

    /**
     * Named lookup resolved entirely inside ConcurrentImpl; a patch may return its own executor
     * instead.
     */
    public ThreadPoolExecutor getForeThreadPoolExecutor(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 2424, new Class[]{String.class}, ThreadPoolExecutor.class);
        return proxy.isSupported ? (ThreadPoolExecutor) proxy.result : this.impl.getForeThreadPoolExecutor(name);
    }

    /**
     * Hands the task object itself to ConcurrentImpl. ExtendedAsyncTask allows only one start, so
     * passing the same task again fails if it is started through executeOnExecutor or
     * executeDelayed.
     */
    public void execute(ExtendedAsyncTask extendedAsyncTask) {
        if (PatchProxy.proxy(new Object[]{extendedAsyncTask}, this, changeQuickRedirect, false, 2410, new Class[]{ExtendedAsyncTask.class}, Void.TYPE).isSupported) {
            return;
        }
        this.impl.execute(extendedAsyncTask);
    }

    /**
     * Tag ignored; forwards to the same two-argument ConcurrentImpl call as the overload below.
     */
    @Deprecated
    public void execute(ExtendedAsyncTask extendedAsyncTask, AsyncUtils.Business business, String tag) {
        this.impl.execute(extendedAsyncTask, business);
    }

    /**
     * Deprecated although it takes no tag. Unlike execute(ExtendedAsyncTask), it passes a business
     * and skips the patch check.
     */
    @Deprecated
    public void execute(ExtendedAsyncTask extendedAsyncTask, AsyncUtils.Business business) {
        this.impl.execute(extendedAsyncTask, business);
    }

    public ThreadPoolExecutor getThreadPoolExecutor(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 2423, new Class[]{String.class}, ThreadPoolExecutor.class);
        return proxy.isSupported ? (ThreadPoolExecutor) proxy.result : this.impl.getThreadPoolExecutor(name);
    }

    /**
     * Asks ConcurrentImpl for the executor on every call; whether repeated names share one
     * executor is decided there.
     */
    public ThreadPoolExecutor getSingleThreadExecutor(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 2421, new Class[]{String.class}, ThreadPoolExecutor.class);
        return proxy.isSupported ? (ThreadPoolExecutor) proxy.result : this.impl.getSingleThreadExecutor(name);
    }

    /**
     * Returns ConcurrentImpl.newSerialExecutor(name) typed only as Executor, so callers get
     * execute() and nothing more.
     */
    public Executor getExecutor(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 2422, new Class[]{String.class}, Executor.class);
        return proxy.isSupported ? (Executor) proxy.result : this.impl.newSerialExecutor(name);
    }

    /**
     * When a patch answers, its result is cast to ScheduledThreadPoolExecutor without a check.
     */
    public ScheduledThreadPoolExecutor getScheduledSingleThreadExecutor(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 2420, new Class[]{String.class}, ScheduledThreadPoolExecutor.class);
        return proxy.isSupported ? (ScheduledThreadPoolExecutor) proxy.result : this.impl.getScheduledSingleThreadExecutor(name);
    }

    /**
     * Primitive delay and period are boxed with new Long for the proxy's argument array, while the
     * type array lists Long.TYPE to match the declared long parameters. Both values are in
     * timeUnit.
     */
    public void scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit, AsyncUtils.Business business, String tag) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(initialDelay), new Long(period), timeUnit, business, tag}, this, changeQuickRedirect, false, 2418, new Class[]{Runnable.class, Long.TYPE, Long.TYPE, TimeUnit.class, AsyncUtils.Business.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.impl.scheduleAtFixedRate(runnable, initialDelay, period, timeUnit, business, tag);
    }

    public void scheduleAtFixedRate(PriorityRunnable priorityRunnable, long initialDelay, long period, TimeUnit timeUnit, AsyncUtils.Business business, String tag) {
        if (PatchProxy.proxy(new Object[]{priorityRunnable, new Long(initialDelay), new Long(period), timeUnit, business, tag}, this, changeQuickRedirect, false, 2419, new Class[]{PriorityRunnable.class, Long.TYPE, Long.TYPE, TimeUnit.class, AsyncUtils.Business.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.impl.scheduleAtFixedRate(priorityRunnable, initialDelay, period, timeUnit, business, tag);
    }

    /**
     * One-shot delayed run; initialDelay, timeUnit, business and tag are forwarded as given.
     */
    public void schedule(Runnable runnable, long initialDelay, TimeUnit timeUnit, AsyncUtils.Business business, String tag) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(initialDelay), timeUnit, business, tag}, this, changeQuickRedirect, false, 2416, new Class[]{Runnable.class, Long.TYPE, TimeUnit.class, AsyncUtils.Business.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.impl.schedule(runnable, initialDelay, timeUnit, business, tag);
    }

    public void schedule(PriorityRunnable priorityRunnable, long initialDelay, TimeUnit timeUnit, AsyncUtils.Business business, String tag) {
        if (PatchProxy.proxy(new Object[]{priorityRunnable, new Long(initialDelay), timeUnit, business, tag}, this, changeQuickRedirect, false, 2417, new Class[]{PriorityRunnable.class, Long.TYPE, TimeUnit.class, AsyncUtils.Business.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.impl.schedule(priorityRunnable, initialDelay, timeUnit, business, tag);
    }

    /**
     * Same delay arguments as the Runnable form, with the task object forwarded whole.
     */
    public void schedule(ExtendedAsyncTask extendedAsyncTask, long initialDelay, TimeUnit timeUnit, AsyncUtils.Business business, String tag) {
        if (PatchProxy.proxy(new Object[]{extendedAsyncTask, new Long(initialDelay), timeUnit, business, tag}, this, changeQuickRedirect, false, 2415, new Class[]{ExtendedAsyncTask.class, Long.TYPE, TimeUnit.class, AsyncUtils.Business.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.impl.schedule(extendedAsyncTask, initialDelay, timeUnit, business, tag);
    }

    /**
     * Boolean patch results arrive boxed and are unboxed with booleanValue before they are
     * returned.
     */
    public boolean removeThreadPool(AsyncUtils.Business business) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{business}, this, changeQuickRedirect, false, 2430, new Class[]{AsyncUtils.Business.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.impl.removeThreadPool(business);
    }

    /**
     * Business-and-tag variant with no patch check; the boolean comes straight from
     * ConcurrentImpl.
     */
    public boolean removeThreadPool(AsyncUtils.Business business, String tag) {
        return this.impl.removeThreadPool(business, tag);
    }

    /**
     * Reads the paused state for the business from ConcurrentImpl; the pause and resume methods
     * below act on the same pools.
     */
    public boolean isThreadPoolPaused(AsyncUtils.Business business) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{business}, this, changeQuickRedirect, false, 2428, new Class[]{AsyncUtils.Business.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.impl.isThreadPoolPaused(business);
    }

    /**
     * Tag-only pause, resolved by ConcurrentImpl without a business and with no patch check.
     */
    public boolean pauseThreadPool(String tag) {
        return this.impl.pauseThreadPool(tag);
    }

    public boolean pauseThreadPool(AsyncUtils.Business business, String tag) {
        return this.impl.pauseThreadPool(business, tag);
    }

    /**
     * Tag-only counterpart of pauseThreadPool(String), also with no patch check.
     */
    public boolean resumeThreadPool(String tag) {
        return this.impl.resumeThreadPool(tag);
    }

    public boolean resumeThreadPool(AsyncUtils.Business business, String tag) {
        return this.impl.resumeThreadPool(business, tag);
    }

    public boolean pauseThreadPool(AsyncUtils.Business business) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{business}, this, changeQuickRedirect, false, 2427, new Class[]{AsyncUtils.Business.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.impl.pauseThreadPool(business);
    }

    /**
     * Pausing and resuming all pools can be patched, unlike the tag forms above.
     */
    public boolean pauseAllThreadPool() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2425, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.impl.pauseAllThreadPool();
    }

    public boolean resumeAllThreadPool() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2426, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.impl.resumeAllThreadPool();
    }

    public boolean resumeThreadPool(AsyncUtils.Business business) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{business}, this, changeQuickRedirect, false, 2429, new Class[]{AsyncUtils.Business.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.impl.resumeThreadPool(business);
    }
}

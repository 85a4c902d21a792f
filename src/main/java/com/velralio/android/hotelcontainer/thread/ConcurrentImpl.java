/*
 * Runs the app's background work on two ThreadPoolExecutor instances, the main pool and the "fore"
 * pool. Both pools order their bounded queues with the shared priority comparator and use
 * AddPolicy when a task is rejected. Each execute overload wraps plain runnables in
 * PriorityRunnable and sends work to the main pool. The Business type, param and tag arguments are
 * not used for routing. Delayed work waits on one static HandlerThread shared by all instances and
 * is then sent to the main pool. Both pools record start times in one shared map, and serial and
 * single-thread executors are built on request.
 */
package com.velralio.android.hotelcontainer.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.velralio.android.hotelcontainer.thread.concurrent.BoundedPriorityBlockingQueue;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConcurrentImpl implements IConcurrent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Worked example on a 4-core device: core size is 4 + 1 = 5 and the main pool's maximum is 4 *
     * 2 + 1 = 9.
     */
    private static final int corePoolSize = cpuCount + 1;
    private static final int maximumPoolSize = cpuCount * 2 + 1;
    /**
     * Capacity given to each pool's BoundedPriorityBlockingQueue. A ThreadPoolExecutor queues work
     * only after its core threads are busy, and adds threads beyond core only when the queue
     * refuses a task.
     */
    private static final int queueCapacity = 5;
    private static final int defaultPoolSize = 1;
    /**
     * Static, so every ConcurrentImpl posts delayed tasks to this one thread. The constructor
     * starts it, and it must be running before its looper can feed a Handler.
     */
    private static final HandlerThread scheduleThread = new HandlerThread("schedule handler");

    // Start times of running tasks, keyed by the runnable's hash code.
    private final Map<Integer, Long> executionTimes = Collections.synchronizedMap(new HashMap());
    /**
     * Same core size and queue as the main pool, but the maximum is Integer.MAX_VALUE / 2. It is
     * reached through getForeThreadPoolExecutor and newSerialExecutor.
     */
    private ThreadPoolExecutor forePool = null;
    private ThreadPoolExecutor threadPool = null;

    public ConcurrentImpl() {
        if (this.threadPool == null) {
            // The anonymous subclass hooks task start and end so that each run is timed into
            // executionTimes.
            this.threadPool =
                    new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 1, TimeUnit.SECONDS,
                            new BoundedPriorityBlockingQueue<Runnable>(queueCapacity, priorityComparator), new AddPolicy()) {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void beforeExecute(final Thread thread, final Runnable runnable) {
                            // When the PatchProxy result reports isSupported, the method returns
                            // here and skips its own body. The same guard opens nearly every
                            // method in this file.
                            if (PatchProxy.proxy(new Object[]{thread, runnable}, this, changeQuickRedirect, false, 2399, new Class[]{Thread.class, Runnable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.beforeExecute(thread, runnable);
                            // Keyed by hashCode, so a task submitted again while it is still
                            // running overwrites its own earlier start time.
                            executionTimes.put(runnable.hashCode(), System.currentTimeMillis());
                        }

                        @Override
                        public void afterExecute(final Runnable runnable, final Throwable throwable) {
                            if (PatchProxy.proxy(new Object[]{runnable, throwable}, this, changeQuickRedirect, false, 2400, new Class[]{Runnable.class, Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.afterExecute(runnable, throwable);
                            // The entry is removed whether the task completed or threw, because
                            // afterExecute runs in both cases.
                            final Long remove = executionTimes.remove(runnable.hashCode());
                            // If the map still holds more than 1000 entries after this removal,
                            // the whole map is emptied, which keeps its size bounded.
                            if (remove != null && executionTimes.size() > 1000) {
                                executionTimes.clear();
                            }
                        }

                        @Override
                        public void terminated() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2401, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            super.terminated();
                            // On shutdown the map is cleared. It is shared with the other pool, so
                            // that pool's start times are lost too.
                            executionTimes.clear();
                        }
                    };
        }
        // A Thread can be started only once. An instance built after the first one sees the thread
        // past NEW and skips start, which avoids IllegalThreadStateException.
        if (scheduleThread.getState() == Thread.State.NEW) {
            scheduleThread.start();
        }
        if (this.forePool == null) {
            // The hooks below repeat the main pool's, using the same executionTimes map.
            this.forePool = new ThreadPoolExecutor(corePoolSize, Integer.MAX_VALUE / 2, 1, TimeUnit.SECONDS,
                    new BoundedPriorityBlockingQueue<Runnable>(queueCapacity, priorityComparator), new AddPolicy()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeExecute(final Thread thread, final Runnable runnable) {
                    if (PatchProxy.proxy(new Object[]{thread, runnable}, this, changeQuickRedirect, false, 2402, new Class[]{Thread.class, Runnable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.beforeExecute(thread, runnable);
                    executionTimes.put(runnable.hashCode(), System.currentTimeMillis());
                }

                @Override
                public void afterExecute(final Runnable runnable, final Throwable throwable) {
                    if (PatchProxy.proxy(new Object[]{runnable, throwable}, this, changeQuickRedirect, false, 2403, new Class[]{Runnable.class, Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.afterExecute(runnable, throwable);
                    final Long remove = executionTimes.remove(runnable.hashCode());
                    if (remove != null && executionTimes.size() > 1000) {
                        executionTimes.clear();
                    }
                }

                @Override
                public void terminated() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2404, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.terminated();
                    executionTimes.clear();
                }
            };
        }
    }

    // On rejection the pool grows by one thread and the task is resubmitted.
    public static class AddPolicy implements RejectedExecutionHandler {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void rejectedExecution(final Runnable r, final ThreadPoolExecutor e) {
            if (PatchProxy.proxy(new Object[]{r, e}, this, changeQuickRedirect, false, 2405, new Class[]{Runnable.class, ThreadPoolExecutor.class}, Void.TYPE).isSupported) {
                return;
            }
            // A shut-down executor drops the task silently. Otherwise the maximum rises by one and
            // the task is submitted again. Example: a maximum of 9 becomes 10, so the retry can
            // start a new thread. A second rejection repeats this step and adds one more.
            if (e != null && !e.isShutdown()) {
                e.setMaximumPoolSize(e.getMaximumPoolSize() + 1);
                e.execute(r);
            }
        }
    }

    /**
     * Passed to both pools' queues. The sign of the result is set by priority first and then by
     * sequence.
     */
    private static final Comparator<Runnable> priorityComparator = new Comparator<Runnable>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int compare(final Runnable lhs, final Runnable rhs) {
            // When patched, the proxy's integer result becomes the comparison result.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 2397, new Class[]{Runnable.class, Runnable.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Only a pair in which both tasks are IPriority is ordered. Any other pair compares as
            // equal, which is 0.
            if (lhs instanceof IPriority && rhs instanceof IPriority) {
                final IPriority lpr = (IPriority) lhs;
                final IPriority rpr = (IPriority) rhs;
                // Example: priorities 3 and 5 give -2, so lhs sorts first.
                final int x = lpr.getPriority() - rpr.getPriority();
                // Equal priorities fall back to sequence order. Example: priority 4 with sequences
                // 10 and 7 gives 10 - 7 = 3, so rhs sorts first.
                return x == 0 ? (int) (lpr.getSequence() - rpr.getSequence()) : x;
            }
            return 0;
        }
    };

    @Override
    public ThreadPoolExecutor getThreadPoolExecutor(final String name) {
        // The name is ignored, and every caller gets the same main pool.
        return this.threadPool;
    }

    @Override
    public void execute(final PriorityRunnable r) {
        if (PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 2388, new Class[]{PriorityRunnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Used by every Runnable and PriorityRunnable overload. With core threads free the task
        // starts at once; otherwise it is queued, or AddPolicy takes it.
        this.threadPool.execute(r);
    }

    @Override
    public void execute(final PriorityRunnable r, final AsyncUtils.Business type) {
        if (PatchProxy.proxy(new Object[]{r, type}, this, changeQuickRedirect, false, 2389, new Class[]{PriorityRunnable.class, AsyncUtils.Business.class}, Void.TYPE).isSupported) {
            return;
        }
        // The type is ignored, and the call behaves like execute(r).
        execute(r);
    }

    @Override
    public void execute(final PriorityRunnable r, final AsyncUtils.Business type, final String param) {
        if (PatchProxy.proxy(new Object[]{r, type, param}, this, changeQuickRedirect, false, 2390, new Class[]{PriorityRunnable.class, AsyncUtils.Business.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(r);
    }

    @Override
    public void schedule(final PriorityRunnable r, final long delay, final TimeUnit unit, final AsyncUtils.Business type, final String taskTag) {
        if (PatchProxy.proxy(new Object[]{r, delay, unit, type, taskTag}, this, changeQuickRedirect, false, 2393, new Class[]{PriorityRunnable.class, Long.TYPE, TimeUnit.class, AsyncUtils.Business.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The type and tag are ignored. The delay is handled by executeDelayed, which later runs
        // the task on the main pool.
        executeDelayed(r, delay, unit);
    }

    @Override
    public void execute(final Runnable r) {
        if (PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 2385, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Wrapping gives the runnable a PriorityRunnable so it can take part in the queue's
        // priority ordering.
        execute(new PriorityRunnable(r));
    }

    @Override
    public void execute(final Runnable r, final AsyncUtils.Business type) {
        if (PatchProxy.proxy(new Object[]{r, type}, this, changeQuickRedirect, false, 2386, new Class[]{Runnable.class, AsyncUtils.Business.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(r);
    }

    @Override
    public void execute(final Runnable r, final AsyncUtils.Business type, final String param) {
        if (PatchProxy.proxy(new Object[]{r, type, param}, this, changeQuickRedirect, false, 2387, new Class[]{Runnable.class, AsyncUtils.Business.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(r);
    }

    @Override
    public void schedule(final Runnable r, final long delay, final TimeUnit unit, final AsyncUtils.Business type, final String taskTag) {
        if (PatchProxy.proxy(new Object[]{r, delay, unit, type, taskTag}, this, changeQuickRedirect, false, 2392, new Class[]{Runnable.class, Long.TYPE, TimeUnit.class, AsyncUtils.Business.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The runnable is wrapped the same way as in execute(Runnable) before the delay starts.
        executeDelayed(new PriorityRunnable(r), delay, unit);
    }

    @Override
    public void scheduleAtFixedRate(final Runnable r, final long delay, final long period, final TimeUnit unit, final AsyncUtils.Business type, final String taskTag) {
    }

    @Override
    public void scheduleAtFixedRate(final PriorityRunnable r, final long delay, final long period, final TimeUnit unit, final AsyncUtils.Business type, final String taskTag) {
    }

    @Override
    public void execute(final ExtendedAsyncTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2382, new Class[]{ExtendedAsyncTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // The task runs on the main pool rather than on any default executor.
        task.executeOnExecutor(this.threadPool);
    }

    @Override
    public void execute(final ExtendedAsyncTask task, final AsyncUtils.Business type) {
        if (PatchProxy.proxy(new Object[]{task, type}, this, changeQuickRedirect, false, 2383, new Class[]{ExtendedAsyncTask.class, AsyncUtils.Business.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(task);
    }

    @Override
    public void execute(final ExtendedAsyncTask task, final AsyncUtils.Business type, final String taskTag) {
        if (PatchProxy.proxy(new Object[]{task, type, taskTag}, this, changeQuickRedirect, false, 2384, new Class[]{ExtendedAsyncTask.class, AsyncUtils.Business.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(task);
    }

    @Override
    public void schedule(final ExtendedAsyncTask task, final long delay, final TimeUnit unit, final AsyncUtils.Business type, final String taskTag) {
        if (PatchProxy.proxy(new Object[]{task, delay, unit, type, taskTag}, this, changeQuickRedirect, false, 2391, new Class[]{ExtendedAsyncTask.class, Long.TYPE, TimeUnit.class, AsyncUtils.Business.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This object is passed so that the task can call back into it for its delayed run.
        task.executeDelayed(delay, unit, this);
    }

    // Posts to the schedule thread, which hands the task to the main pool once the delay has passed.
    public void executeDelayed(final Runnable task, final long delay, final TimeUnit unit) {
        if (PatchProxy.proxy(new Object[]{task, delay, unit}, this, changeQuickRedirect, false, 2381, new Class[]{Runnable.class, Long.TYPE, TimeUnit.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new Handler is built for each call. Its message therefore reaches only this handler,
        // and its handleMessage holds this call's task. getLooper waits for the schedule thread's
        // looper if that looper is not ready yet.
        final Handler scheduleHandler = new Handler(scheduleThread.getLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(final Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2398, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs on the schedule thread, so the task itself is sent to the main pool and
                // does not block later delayed messages.
                threadPool.execute(task);
                super.handleMessage(msg);
            }
        };
        // The delay is converted to milliseconds. Example: delay 2 with TimeUnit.SECONDS sends the
        // message after 2000 ms.
        scheduleHandler.sendEmptyMessageDelayed(0, unit.toMillis(delay));

    }

    @Override
    public ThreadPoolExecutor getForeThreadPoolExecutor(final String name) {
        return this.forePool;
    }

    @Override
    public ScheduledThreadPoolExecutor getScheduledSingleThreadExecutor(final String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 2395, new Class[]{String.class}, ScheduledThreadPoolExecutor.class);
        if (result.isSupported) {
            return (ScheduledThreadPoolExecutor) result.result;
        }
        // Each call makes a new executor with one core thread, named through the thread factory.
        final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(defaultPoolSize, ThreadPriorityUtil.newThreadFactory(name));
        // Set first because allowCoreThreadTimeOut(true) throws IllegalArgumentException when the
        // keep-alive time is not positive.
        executor.setKeepAliveTime(1, TimeUnit.SECONDS);
        // An idle executor lets its only thread stop after 1 second, so unused executors hold no
        // thread.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    @Override
    public ThreadPoolExecutor getSingleThreadExecutor(final String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 2394, new Class[]{String.class}, ThreadPoolExecutor.class);
        if (result.isSupported) {
            return (ThreadPoolExecutor) result.result;
        }
        // One thread and an unbounded LinkedBlockingQueue, so tasks run in order of submission and
        // are not rejected for lack of room.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(defaultPoolSize, defaultPoolSize, 1L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), ThreadPriorityUtil.newThreadFactory(name));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    @Override
    public boolean pauseAllThreadPool() {
        return false;
    }

    @Override
    public boolean pauseThreadPool(final AsyncUtils.Business type) {
        return false;
    }

    @Override
    public boolean pauseThreadPool(final AsyncUtils.Business type, final String param) {
        return false;
    }

    @Override
    public boolean pauseThreadPool(final String param) {
        return false;
    }

    @Override
    public boolean resumeAllThreadPool() {
        return false;
    }

    @Override
    public boolean resumeThreadPool(final AsyncUtils.Business type) {
        return false;
    }

    @Override
    public boolean resumeThreadPool(final AsyncUtils.Business type, final String param) {
        return false;
    }

    @Override
    public boolean resumeThreadPool(final String param) {
        return false;
    }

    @Override
    public boolean removeThreadPool(final AsyncUtils.Business type) {
        return false;
    }

    @Override
    public boolean removeThreadPool(final AsyncUtils.Business type, final String taskTag) {
        return false;
    }

    @Override
    public boolean isThreadPoolPaused(final AsyncUtils.Business type) {
        return false;
    }

    public Executor newSerialExecutor(final String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 2396, new Class[]{String.class}, Executor.class);
        if (result.isSupported) {
            return (Executor) result.result;
        }
        // Each call builds its own serial queue, but every such queue runs its tasks on the shared
        // fore pool.
        return new SerialExecutor(getForeThreadPoolExecutor(name));
    }

    // Runs submitted tasks one after another on the given pool.
    public static class SerialExecutor implements Executor {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds wrapped tasks waiting their turn. It is reached only inside this object's
         * synchronized methods.
         */
        public final ArrayDeque<Runnable> taskQueue;
        public final ThreadPoolExecutor executor;
        /**
         * Null means no wrapped task is in the pool, so the next execute must start the chain
         * itself.
         */
        public Runnable activeTask;

        public SerialExecutor(final ThreadPoolExecutor forePool) {
            this.taskQueue = new ArrayDeque<Runnable>();
            this.executor = forePool;
        }

        @Override
        public synchronized void execute(final Runnable runnable) {
            if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 2406, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
                return;
            }
            // The wrapper queues the caller's runnable, so finishing it always moves the chain on.
            this.taskQueue.offer(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2408, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The finally block starts the next task even if this one throws, so one
                    // failure does not stall the queue.
                    try {
                        runnable.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // If a task is already active, the new one simply waits, and the running wrapper's
            // finally block will reach it.
            if (this.activeTask == null) {
                scheduleNext();
            }
        }

        public synchronized void scheduleNext() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2407, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // poll returns null on an empty queue, which sets activeTask back to null and ends the
            // chain until the next execute.
            if ((this.activeTask = this.taskQueue.poll()) != null) {
                this.executor.execute(this.activeTask);
            }
        }
    }
}

/*
 * Helpers for Android thread scheduling priority: range checks, applying a nice value to the
 * current thread, and a ThreadFactory whose threads can set their own priority when they start.
 * Each priority change here and in PriorityRunnable.run is gated by shouldAdjustPriority(). That
 * method returns the constant ENABLED, which is false, so those changes are skipped.
 */
package com.velralio.android.hotelcontainer.thread;

import com.velralio.android.hotelcontainer.utils.TCDebug;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPriorityUtil {

    public static final int BACKGROUND_PRIORITY = android.os.Process.THREAD_PRIORITY_BACKGROUND;

    /**
     * Android's background value is 10, so this is 9, one step more favoured by the scheduler.
     */
    public static final int LOW_PRIORITY = android.os.Process.THREAD_PRIORITY_BACKGROUND - 1;
    public static final int MIN_PRIORITY = 1;
    public static final int MAX_PRIORITY = 19;

    private static final boolean ENABLED = false;

    public static boolean shouldAdjustPriority() {
        return ENABLED;
    }

    public static void checkPriority(final int priority) {
        TCDebug.ensureTrue(!(priority < MIN_PRIORITY || priority > MAX_PRIORITY));
    }

    public static ThreadFactory newThreadFactory(String tag) {
        return new SingleThreadFactory(tag);
    }

    public static ThreadFactory newThreadFactoryWithPriority(String tag, int priority) {
        return new SingleThreadFactory(tag, priority);
    }

    public static void setBackgroundPriority() {
        setCurrentThreadPriority(BACKGROUND_PRIORITY);
    }

    public static void setCurrentThreadPriority(int priority) {
        // Asserts that the caller is off the main thread and that the priority is at least 1
        // before changing it.
        TCDebug.ensureNotMainThread();
        TCDebug.ensureTrue(priority >= MIN_PRIORITY);
        android.os.Process.setThreadPriority(priority);
    }

    public static class SingleThreadFactory implements ThreadFactory {
        /**
         * This counter is static, so pool numbers keep rising across all factories, while
         * threadNumber restarts at 1 for each factory. For tag "db", the first factory names its
         * threads singlepool-db-1-thread-1, singlepool-db-1-thread-2, and so on.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private int priority = BACKGROUND_PRIORITY;

        public SingleThreadFactory(String tag) {
            this(tag, BACKGROUND_PRIORITY);
        }

        public SingleThreadFactory(String tag, int priority) {
            this.priority = priority;
            SecurityManager s = System.getSecurityManager();
            group = (s != null)? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = "singlepool-" + tag + "-" +
                    poolNumber.getAndIncrement() +
                    "-thread-";
        }

        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement()) {
                @Override
                public void run() {
                    // The Android priority is set from inside the new thread because
                    // setCurrentThreadPriority acts on the calling thread.
                    if (shouldAdjustPriority()) {
                        setCurrentThreadPriority(priority);
                    }
                    super.run();
                }
            };
            // Threads are forced to be non-daemon and to use Java NORM_PRIORITY, whatever they
            // inherit from the creating thread.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }

    }

}

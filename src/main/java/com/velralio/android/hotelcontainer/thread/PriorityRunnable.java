/*
 * Wraps a Runnable with a queue priority and a creation sequence, so it can be ordered against
 * other IPriority objects. It also holds an Android thread priority, which run() applies before
 * delegating, but only when ThreadPriorityUtil.shouldAdjustPriority() is true. Its counter is
 * separate from PriorityFutrueTask's, so sequence numbers from the two classes overlap.
 */
package com.velralio.android.hotelcontainer.thread;

import java.util.concurrent.atomic.AtomicLong;

public class PriorityRunnable implements Runnable, Comparable<Object>, IPriority {

    private static final AtomicLong sequenceCounter = new AtomicLong(0);
    public int priority = AsyncUtils.Priority.NORM_PRIORITY.getValue();
    public long sequence;
    /**
     * This is the Android nice value applied in run(); the default of 10 lies inside the 1..19
     * range that setThreadPriority checks.
     */
    private int threadPriority = 10;
    private final Runnable runnable;

    public PriorityRunnable(Runnable runnable) {
        this.runnable = runnable;
        sequence = sequenceCounter.getAndIncrement();
    }

    public int getPriorityValue() {
        return priority;
    }

    public void setThreadPriority(int priority) {
        // Asserts that the value lies within MIN_PRIORITY..MAX_PRIORITY, which is 1..19, before
        // storing it.
        ThreadPriorityUtil.checkPriority(priority);
        threadPriority = priority;
    }

    @Deprecated
    public void setPriorityLegacy(AsyncUtils.Priority priority) {
        setPriority(priority);
    }

    public PriorityRunnable(Runnable runnable, AsyncUtils.Priority priority) {
        this.runnable = runnable;
        sequence = sequenceCounter.getAndIncrement();
        setPriority(priority);
    }

    @Override
    public int compareTo(Object another) {
        if (another instanceof IPriority) {
            final IPriority that = (IPriority) another;
            return this.priority < that.getPriority() ? -1 : (this.priority > that
                    .getPriority() ? 1 : 0);
        }
        return 0;
    }

    @Override
    public void setPriority(AsyncUtils.Priority priority) {
        // Unlike PriorityFutrueTask, a null priority resets the value to NORM_PRIORITY instead of
        // keeping the old one.
        this.priority = (priority == null) ? AsyncUtils.Priority.NORM_PRIORITY.getValue() :
                priority.getValue();
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public long getSequence() {
        return sequence;
    }

    @Override
    public void run() {
        if (ThreadPriorityUtil.shouldAdjustPriority()) {
            android.os.Process.setThreadPriority(threadPriority);
        }
        // When the wrapped runnable is null, run() does nothing beyond the optional priority
        // change.
        if (runnable != null) {
            runnable.run();
        }
    }
}

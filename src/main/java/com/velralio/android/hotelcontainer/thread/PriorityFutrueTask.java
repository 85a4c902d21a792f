/*
 * A FutureTask that carries an integer priority and a creation sequence number, so it can be
 * ordered against other IPriority objects. Its priority is copied from the callable when that is
 * an ExtendedAsyncTask.WorkerRunnable, and otherwise stays at NORM_PRIORITY.
 */
package com.velralio.android.hotelcontainer.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicLong;

public class PriorityFutrueTask<V> extends FutureTask<V> implements Comparable<Object>, IPriority {

    private static final AtomicLong sequenceCounter = new AtomicLong(0);
    public int priority = AsyncUtils.Priority.NORM_PRIORITY.getValue();
    /**
     * The counter is shared by all instances of this class, so sequence numbers rise in
     * construction order.
     */
    public long sequence = sequenceCounter.getAndIncrement();

    public PriorityFutrueTask(Callable<V> callable) {
        super(callable);
        if (callable instanceof ExtendedAsyncTask.WorkerRunnable) {
            priority = ((ExtendedAsyncTask.WorkerRunnable) callable).priority;
        }
    }

    @Override
    public int compareTo(Object another) {
        // Smaller priority values compare as less. Equal values and non-IPriority objects give 0.
        if (another instanceof IPriority) {
            final IPriority that = (IPriority) another;
            return this.priority < that.getPriority() ? -1 : (this.priority > that
                    .getPriority() ? 1 : 0);
        }
        return 0;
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
    public void setPriority(AsyncUtils.Priority priority) {
        // A null priority leaves the current value unchanged.
        if (priority != null) {
            this.priority = priority.getValue();
        }
    }

    @Override
    public String toString() {
        return super.toString() + " " + priority;
    }

}

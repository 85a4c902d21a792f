package com.qualerel.android.module.fendarel.concurrent;

import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Runs at most coreSize tasks at a time and keeps at most queueSize waiting; the schedule policy
 * says which waiting task runs next. When the queue is full the waiting task that would run last
 * is dropped.
 */
public class SmartExecutor implements Executor {

    public enum SchedulePolicy {
        FirstInFirstRun,
        LastInFirstRun
    }

    private final int coreSize;
    private final int queueSize;
    private final LinkedList<Runnable> waiting = new LinkedList<>();
    private final ExecutorService threads = Executors.newCachedThreadPool();
    private SchedulePolicy schedulePolicy = SchedulePolicy.FirstInFirstRun;
    private int running;

    public SmartExecutor(int coreSize, int queueSize) {
        this.coreSize = Math.max(1, coreSize);
        this.queueSize = Math.max(0, queueSize);
    }

    public synchronized void setSchedulePolicy(SchedulePolicy policy) {
        this.schedulePolicy = policy;
    }

    public Future<?> submit(Runnable task) {
        FutureTask<Object> future = new FutureTask<>(task, null);
        execute(future);
        return future;
    }

    @Override
    public synchronized void execute(Runnable task) {
        if (running < coreSize) {
            start(task);
            return;
        }
        if (waiting.size() >= queueSize) {
            // the one that would run last goes: the oldest when the newest runs first, else the new one
            if (queueSize == 0 || schedulePolicy == SchedulePolicy.FirstInFirstRun) {
                drop(task);
                return;
            }
            drop(waiting.removeFirst());
        }
        waiting.addLast(task);
    }

    private void start(final Runnable task) {
        running++;
        threads.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    next();
                }
            }
        });
    }

    private static void drop(Runnable task) {
        if (task instanceof Future) {
            ((Future<?>) task).cancel(false);
        }
    }

    private synchronized void next() {
        running--;
        if (!waiting.isEmpty()) {
            start(schedulePolicy == SchedulePolicy.LastInFirstRun ? waiting.removeLast() : waiting.removeFirst());
        }
    }
}

/*
 * Fans Runnables and Callables out to an executor, then waits for or collects their outcomes in
 * submission order. Each queue records the Future of every submission in its own list, and await
 * and getResults walk that list. Queues built with the no-argument constructor share one fixed
 * pool whose size is set once when the class loads; the other constructor uses the given
 * ExecutorService.
 */
package com.velralio.android.hotelcontainer.thread;

import androidx.annotation.WorkerThread;

import com.velralio.android.hotelcontainer.utils.CollectionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ParallelTaskQueue {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ExecutorService sharedExecutor;
    /**
     * True when the runtime reports at least four processors; fixed at class load.
     */
    private static final boolean multiProcessor;
    private static int poolSize;
    private final ExecutorService executor;
    /**
     * Grows with each submit and is never cleared, so await and getResults cover every task
     * submitted over the queue's life.
     */
    private final List<Future> futures;

    public ParallelTaskQueue(ExecutorService executorService) {
        this.futures = new ArrayList();
        this.executor = executorService;
    }

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        multiProcessor = availableProcessors >= 4;
        // Pool size is the processor count minus two, clamped to 2..3: 8 processors give 6, capped
        // to 3; 4 give 2; 3 give 1, raised to 2.
        poolSize = availableProcessors - 2;
        if (poolSize <= 1) {
            poolSize = 2;
        } else if (poolSize > 3) {
            poolSize = 3;
        }
        // Threads of a fixed pool are created as tasks arrive, up to poolSize.
        sharedExecutor = Executors.newFixedThreadPool(poolSize);
    }

    public ParallelTaskQueue() {
        this.futures = new ArrayList();
        // Every queue built this way shares the same class-wide pool.
        this.executor = sharedExecutor;
    }

    public static ExecutorService getSharedExecutor() {
        return sharedExecutor;
    }

    public static boolean isMultiProcessor() {
        return multiProcessor;
    }

    /**
     * Each submit to a fixed pool below its core size starts a new thread, so poolSize trivial
     * tasks bring all threads up ahead of real work.
     */
    public static void prestartThreads() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Runnable warmUpTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2450, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Thread.yield();
            }
        };
        for (int i = 0; i < poolSize; i++) {
            sharedExecutor.submit(warmUpTask);
        }
    }

    /**
     * Never blocks; the Future is appended so the outcome can be read later by await or
     * getResults.
     */
    public void submit(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 2446, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.futures.add(this.executor.submit(runnable));
    }

    public void submit(Callable callable) {
        if (PatchProxy.proxy(new Object[]{callable}, this, changeQuickRedirect, false, 2447, new Class[]{Callable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.futures.add(this.executor.submit(callable));
    }

    public List<Object> getResults() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2448, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Results come in submission order, and Runnables contribute null. A future that throws is
        // skipped, so the list can be shorter than the number of submissions and indexes may not
        // line up. An interrupt restores the flag and returns the results gathered so far.
        ArrayList arrayList = new ArrayList(this.futures.size());
        // With nothing submitted, the empty list is returned at once.
        if (CollectionUtil.isCollectionEmpty(this.futures)) {
            return arrayList;
        }
        for (Future future : this.futures) {
            try {
                arrayList.add(future.get());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            } catch (Exception unused) {
            }
        }
        return arrayList;
    }

    @WorkerThread
    public void await() {
        // Blocks on each future in submission order until all are done; with nothing submitted it
        // returns at once.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2449, new Class[0], Void.TYPE).isSupported && !CollectionUtil.isCollectionEmpty(this.futures)) {
            for (Future future : this.futures) {
                try {
                    // Failures are swallowed. An interrupt restores the flag and ends the whole
                    // wait.
                    future.get();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                } catch (Exception unused) {
                }
            }
        }
    }
}

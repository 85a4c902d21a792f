/*
 * Limits how many asynchronous requests run at once, both overall and per host, and tracks
 * synchronous requests so they can be canceled. Async calls go either straight to the executor or
 * into the ready deque. Each finished call removes itself from the running deque and triggers
 * promoteCalls, which starts waiting calls whose host is under its limit. Every public method is
 * synchronized on this queue, and the private helpers rely on that lock being held by their
 * callers.
 */
package com.qualerel.netframe.engine;

import android.text.TextUtils;

import com.qualerel.netframe.engine.RequestHolder.AsyncRequestHolder;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue {
    private final String name;
    private final int maxRequests;
    private final int maxRequestsPerHost;
    private final Deque<AsyncRequestHolder> readyAsync = new ArrayDeque<>();
    private final Deque<AsyncRequestHolder> runningAsync = new ArrayDeque<>();
    private final Deque<RequestHolder> runningSync = new ArrayDeque<>();

    private ExecutorService executor;

    public TaskQueue(String name, int maxRequests, int maxRequestsPerHost) {
        this.name = name;
        this.maxRequests = maxRequests;
        this.maxRequestsPerHost = maxRequestsPerHost;
    }

    private void promoteCalls() {
        // Example: with maxRequests 2, one running call, and ready calls a (host h, already at
        // maxRequestsPerHost) then b (host k), a is skipped and stays queued, b starts, and the
        // size check then returns.
        if (runningAsync.size() >= maxRequests) {
            return;
        }
        if (readyAsync.isEmpty()) {
            return;
        }
        for (Iterator<AsyncRequestHolder> i = readyAsync.iterator(); i.hasNext();) {
            AsyncRequestHolder call = i.next();
            if (runningCallsForHost(call) < maxRequestsPerHost) {
                i.remove();
                runningAsync.add(call);
                getExecutor().execute(call);
            }
            // Checked after every candidate, so the loop stops as soon as the overall limit is
            // reached.
            if (runningAsync.size() >= maxRequests) {
                return;
            }
        }
    }

    private int runningCallsForHost(AsyncRequestHolder call) {
        int result = 0;
        for (AsyncRequestHolder c : runningAsync) {
            if (TextUtils.equals(c.getHost(), call.getHost())) {
                result++;
            }
        }
        return result;
    }

    public synchronized void cancelByKey(String key) {
        // Matching calls are only flagged: they stay in their deques, still run, and finish
        // through their own cancellation paths.
        for (AsyncRequestHolder call : readyAsync) {
            if (TextUtils.equals(key, call.getKey())) {
                call.cancel();
            }
        }

        for (AsyncRequestHolder call : runningAsync) {
            if (TextUtils.equals(key, call.getKey())) {
                call.cancel();
            }
        }

        for (RequestHolder call : runningSync) {
            if (TextUtils.equals(key, call.getKey())) {
                call.cancel();
            }
        }
    }

    public synchronized void cancelAll() {
        for (AsyncRequestHolder call : readyAsync) {
            call.cancel();
        }

        for (AsyncRequestHolder call : runningAsync) {
            call.cancel();
        }

        for (RequestHolder call : runningSync) {
            call.cancel();
        }
    }

    public synchronized void finished(AsyncRequestHolder call) {
        // Each async call must be finished exactly once, and because finishing frees a slot,
        // waiting calls are promoted here.
        if (!runningAsync.remove(call)) throw new AssertionError("AsyncCall wasn't running!");
        promoteCalls();
    }

    public synchronized void enqueue(AsyncRequestHolder call) {
        // A call starts at once only when both the overall limit and its host's limit leave room,
        // and otherwise it waits in readyAsync for promoteCalls.
        if (runningAsync.size() >= maxRequests || runningCallsForHost(call) >= maxRequestsPerHost) {
            readyAsync.add(call);
        } else {
            runningAsync.add(call);
            getExecutor().execute(call);
        }
    }

    public synchronized void addSync(RequestHolder call) {
        // Sync calls are tracked only for cancellation and do not count toward either limit.
        runningSync.add(call);
    }

    public synchronized void finishedSync(RequestHolder call) {
        if (!runningSync.remove(call)) throw new AssertionError("Call wasn't in-flight!");
    }

    public synchronized ExecutorService getExecutor() {
        if (executor == null) {
            // No core threads, no upper bound and a SynchronousQueue mean each task gets an idle
            // thread or a new one, and idle threads exit after 60 seconds. The concurrency limits
            // come from the deques rather than the pool, and the non-daemon threads are named
            // after this queue.
            executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread result = new Thread(runnable, "Raz-NetFrame-" + name);
                    result.setDaemon(false);
                    return result;
                }
            });
        }
        return executor;
    }

    /**
     * Returns the maximum number of requests to execute concurrently. Above this requests queue in
     * memory, waiting for the running calls to complete.
     */
    public synchronized int getMaxRequests() {
        return maxRequests;
    }

    /**
     * Returns the maximum number of requests for each host to execute concurrently.
     */
    public synchronized int getMaxRequestsPerHost() {
        return maxRequestsPerHost;
    }

    public synchronized int getReadyCount() {
        return readyAsync.size();
    }

    public synchronized int getRunningCount() {
        return runningAsync.size();
    }

}

/*
 * Main-thread helpers built on one Handler bound to the main Looper. Work either runs inline when
 * the caller is already on the main thread or is posted to that handler. The callAndGet and
 * runOnMainThreadAndWait variants then block the calling thread on a FutureTask until the main
 * thread has run it, and wrap failures in RuntimeException.
 */
package com.velralio.android.hotelcontainer.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class ThreadUtils {

    public static void init() {
    }

    public static void runOnUiThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is the main thread; a thread with no Looper
        // gets null and takes the post path.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }


    public static Handler obtainMainHandler() {
        return LazyHolder.getMainHandler();
    }

    /**
     * Returns the same task so the caller can later call get() or cancel it.
     */
    public static <T> FutureTask<T> postTask(FutureTask<T> task) {
        LazyHolder.getMainHandler().post(task);
        return task;
    }

    public static void postToMainThread(Runnable runnable) {
        LazyHolder.getMainHandler().post(runnable);
    }

    public static void postToMainThreadDelayed(Runnable runnable, long time) {
        LazyHolder.getMainHandler().postDelayed(runnable, time);
    }

    public static void removeFromMainThread(Runnable runnable) {
        LazyHolder.getMainHandler().removeCallbacks(runnable);
    }

    public static void postToMainThreadAfter(Runnable runnable, long milliSeconds) {
        LazyHolder.getMainHandler().postDelayed(runnable, milliSeconds);
    }

    /**
     * The handler is built when LazyHolder is first initialised, so Looper.getMainLooper() is read
     * on first use rather than when ThreadUtils loads.
     */
    public static class LazyHolder {
        private static final Handler mainHandler = new Handler(Looper.getMainLooper());

        private LazyHolder() {
        }

        public static Handler getMainHandler() {
            return mainHandler;
        }

    }


    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void setThreadPriorityUrgent(int tid) {
        // Sets the thread with id tid, which need not be the caller, to Android's audio priority.
        android.os.Process.setThreadPriority(tid, android.os.Process.THREAD_PRIORITY_AUDIO);
    }

    public static <T> FutureTask<T> submitCallable(Callable<T> callable) {
        FutureTask<T> future = new FutureTask<>(callable);
        return runOrPostFuture(future);
    }

    public static <T> FutureTask<T> runOrPostFuture(FutureTask<T> future) {
        // Running inline means a main-thread caller that then blocks on get() finds the result
        // already done.
        if (isMainThread()) {
            future.run();
        } else {
            postTask(future);
        }
        return future;
    }

    public static void runOrPost(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            LazyHolder.getMainHandler().post(runnable);
        }
    }

    public static <T> T callAndGet(Callable<T> callable) throws ExecutionException {
        FutureTask<T> future = new FutureTask<>(callable);
        runOrPostFuture(future);
        try {
            // From a background thread, this blocks until the main thread has run the task. An
            // exception from the callable arrives as ExecutionException, and an interruption is
            // turned into a RuntimeException.
            return future.get();
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted waiting for callable", e);
        }
    }

    public static <T> T callAndGetUnchecked(Callable<T> callable) {
        try {
            return callAndGet(callable);
        } catch (ExecutionException e) {
            throw new RuntimeException("Error occured waiting for callable", e);
        }
    }

    public static void runOnMainThreadAndWait(final Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            final FutureTask<?> task = new FutureTask<Void>(runnable, null);
            postTask(task);
            try {
                task.get();
            } catch (Exception e) {
                throw new RuntimeException("Exception occured while waiting for runnable", e);
            }
        }
    }
}

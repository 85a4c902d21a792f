/*
 * Provides the shared threads that recording work runs on: the main thread plus two background
 * HandlerThreads named action-recorder-timer and action-recorder-log, the second at background
 * priority. The three handlers are static and built when the class is first initialized, which
 * starts both threads once for the process; nothing here quits them. Callers post Runnables
 * through the post methods or take the raw handlers. Tasks given to one handler with post run one
 * at a time in posting order, while tasks on different handlers run concurrently.
 */
package com.velralio.android.hotelcontainer.track;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>
 * 文件名称：RecorderThreads <br>
 * 内容摘要：线程统一管理<br>
 */
public class RecorderThreads {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound to the main Looper, so postMain runs tasks on the UI thread even when it is called
     * from a background thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Built during static initialization, so the first use of any member of the class starts this
     * thread.
     */
    private static final HandlerThreadWrapper timerThread = new HandlerThreadWrapper("timer");

    private static final HandlerThreadWrapper logThread = new HandlerThreadWrapper("log", Process.THREAD_PRIORITY_BACKGROUND);

    /**
     * Compares Looper identity, so the result is true only on the thread that owns the main
     * Looper.
     */
    public static boolean isMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2565, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void postTimer(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 2566, new Class[]{Runnable.class},
                void.class).isSupported) {
            return;
        }
        timerThread.getHandler().post(task);
    }

    /**
     * The delay is in milliseconds, as Handler.postDelayed expects. To cancel the task, pass the
     * same Runnable instance to removeTimerCallbacks.
     */
    public static void postTimerDelayed(Runnable task, long delay) {
        if (PatchProxy.proxy(new Object[]{task, new Long(delay)}, null, changeQuickRedirect, true, 2567,
                new Class[]{Runnable.class, long.class}, void.class).isSupported) {
            return;
        }
        timerThread.getHandler().postDelayed(task, delay);
    }

    /**
     * Removes only pending posts of this exact Runnable from the timer queue. A task that is
     * already running is not stopped.
     */
    public static void removeTimerCallbacks(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 2568, new Class[]{Runnable.class},
                void.class).isSupported) {
            return;
        }
        timerThread.getHandler().removeCallbacks(task);
    }

    public static void postLog(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 2569, new Class[]{Runnable.class},
                void.class).isSupported) {
            return;
        }
        logThread.getHandler().post(task);
    }

    public static void postMain(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 2570, new Class[]{Runnable.class},
                void.class).isSupported) {
            return;
        }
        mainHandler.post(task);
    }

    /**
     * Returns the same handler postLog uses, so messages sent through it share that queue and its
     * ordering.
     */
    public static Handler getLogHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2571, new Class[0],
                Handler.class);
        if (result.isSupported) {
            return (Handler) result.result;
        }
        return logThread.getHandler();
    }

    public static Handler getTimerHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2572, new Class[0],
                Handler.class);
        if (result.isSupported) {
            return (Handler) result.result;
        }
        return timerThread.getHandler();
    }

    public static class HandlerThreadWrapper {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Assigned once in the constructor and never replaced afterwards.
         */
        private Handler handler = null;

        public HandlerThreadWrapper(String name) {
            this(name, Process.THREAD_PRIORITY_DEFAULT);
        }

        public HandlerThreadWrapper(String name, int priority) {
            // start() has to come before getLooper(). getLooper() blocks until the new thread has
            // prepared its Looper, so the handler is usable as soon as the constructor returns.
            HandlerThread threadX = new HandlerThread("action-recorder-" + name, priority);
            threadX.start();
            handler = new Handler(threadX.getLooper());
        }

        public Handler getHandler() {
            return handler;
        }
    }
}

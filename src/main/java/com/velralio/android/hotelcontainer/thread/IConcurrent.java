/*
 * Declares the pool operations callers use: getters that return pools by name, execute and
 * schedule overloads for three task kinds, and pause, resume and remove operations keyed by
 * Business, by a string, or both.
 */
package com.velralio.android.hotelcontainer.thread;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The thread pools of the hotel container: runnables, prioritized runnables and async tasks run,
 * scheduled and paused by business.
 */
public interface IConcurrent {

    /**
     * Four getters return a pool by name: a general one, a fore one, a scheduled single-thread one
     * and a single-thread one.
     */
    ThreadPoolExecutor getThreadPoolExecutor(String name);

    ThreadPoolExecutor getForeThreadPoolExecutor(String name);

    ScheduledThreadPoolExecutor getScheduledSingleThreadExecutor(String name);

    ThreadPoolExecutor getSingleThreadExecutor(String name);

    /**
     * Each task kind has execute overloads that add a Business and then a string, and a delayed
     * schedule that takes its delay in the given TimeUnit plus a taskTag.
     */
    void execute(PriorityRunnable r);

    void execute(PriorityRunnable r, AsyncUtils.Business type);

    void execute(PriorityRunnable r, AsyncUtils.Business type, String param);

    void schedule(PriorityRunnable r, long delay, TimeUnit unit, AsyncUtils.Business type, String taskTag);

    void execute(Runnable r);

    void execute(Runnable r, AsyncUtils.Business type);

    void execute(Runnable r, AsyncUtils.Business type, String param);

    void schedule(Runnable r, long delay, TimeUnit unit, AsyncUtils.Business type, String taskTag);

    /**
     * The delay and the period are both in unit; a fixed-rate task must always name a Business and
     * a taskTag.
     */
    void scheduleAtFixedRate(Runnable r, long delay, long period, TimeUnit unit, AsyncUtils.Business type, String taskTag);

    void scheduleAtFixedRate(PriorityRunnable r, long delay, long period, TimeUnit unit, AsyncUtils.Business type, String taskTag);

    /**
     * Async tasks get the same execute and schedule overloads, but no fixed-rate form.
     */
    void execute(ExtendedAsyncTask task);

    void execute(ExtendedAsyncTask task, AsyncUtils.Business type);

    void execute(ExtendedAsyncTask task, AsyncUtils.Business type, String taskTag);

    void schedule(ExtendedAsyncTask task, long delay, TimeUnit unit, AsyncUtils.Business type, String taskTag);

    /**
     * Pause and resume report a boolean and come in four matching forms: all pools, by Business,
     * by Business and param, or by param alone.
     */
    boolean pauseAllThreadPool();

    boolean pauseThreadPool(AsyncUtils.Business type);

    boolean pauseThreadPool(AsyncUtils.Business type, String param);

    boolean pauseThreadPool(String param);

    boolean resumeAllThreadPool();

    boolean resumeThreadPool(AsyncUtils.Business type);

    boolean resumeThreadPool(AsyncUtils.Business type, String param);

    boolean resumeThreadPool(String param);

    /**
     * Removal takes a Business, optionally with a taskTag, never a bare string.
     */
    boolean removeThreadPool(AsyncUtils.Business type);

    boolean removeThreadPool(AsyncUtils.Business type, String taskTag);

    /**
     * Only a Business can be asked whether it is paused.
     */
    boolean isThreadPoolPaused(AsyncUtils.Business type);
}

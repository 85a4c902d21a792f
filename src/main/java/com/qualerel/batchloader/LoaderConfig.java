/*
 * Holds download settings read by LoaderExecutor: a thread count of 16 that sizes its pool, a task
 * limit, and a progress interval in milliseconds.
 */
package com.qualerel.batchloader;

import com.meituan.robust.ChangeQuickRedirect;

public class LoaderConfig {

    private static final int DEFAULT_THREAD_COUNT = 16;
    private static final int DEFAULT_MAX_TASKS = 3;
    private static final int DEFAULT_PROGRESS_INTERVAL = 500;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 下载线程数
     */
    private int threadCount = DEFAULT_THREAD_COUNT;

    /**
     * 最大线程数
     */
    private int maxTasks = DEFAULT_MAX_TASKS;

    /**
     * 更新下载进度的时间间隔，单位毫秒
     */
    private int progressInterval = DEFAULT_PROGRESS_INTERVAL;

    /**
     * Private, so instances keep the 16-thread default.
     */
    private void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    /**
     * 获取线程数
     */
    public int getThreadCount() {
        return threadCount;
    }

    /**
     * 获取进度条刷新间隔
     */
    public int getProgressInterval() {
        return progressInterval;
    }

    /**
     * 获取最大线程数
     */
    public int getMaxTasks() {
        return maxTasks;
    }

    /**
     * 设置刷新时间间隔
     */
    public void setProgressInterval(int progressInterval) {
        this.progressInterval = progressInterval;
    }

    /**
     * 设置最大线程数
     */
    public void setMaxTasks(int maxTasks) {
        // Only 1 to 5 is accepted; other values are ignored and the previous limit stays, so 0 or
        // 6 leave it at 3.
        if (maxTasks <= 0) return;
        if (maxTasks > 5) return;
        this.maxTasks = maxTasks;
    }
}

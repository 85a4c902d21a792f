/*
 * Provides one process-wide stopwatch, created through a lazily loaded holder class. start and
 * stop each record the clock only on their first call. getElapsedTime returns stop minus start
 * once, and -1 on every later call.
 */
package com.ly.sec.device;

/**
 * 有限状态计算时间的小工具。
 */
public final class StopWatch {

    private long startTime;
    private long stopTime;
    private volatile boolean stopped = false;

    private StopWatch() {
    }

    public static final class Holder {

        /**
         * The JVM creates this instance when Holder is first initialised, which happens on the
         * first getInstance call and is thread-safe under class-initialisation rules.
         */
        private static final StopWatch instance = new StopWatch();

        private Holder() {
        }

        public static StopWatch getInstance() {
            return instance;
        }
    }

    public static StopWatch getInstance() {
        return Holder.getInstance();
    }

    /**
     * 开始计时。
     */
    public final void start() {
        // Zero means "not yet set", so repeated calls keep the first timestamp, and nothing resets
        // it.
        if (startTime == 0L)
            startTime = System.currentTimeMillis();
    }

    /**
     * 停止计时。
     */
    public final void stop() {
        if (stopTime == 0L)
            stopTime = System.currentTimeMillis();
    }

    /**
     * @return 返回计时器从初始到停止所经过的时间。
     */
    public final long getElapsedTime() {
        if (stopped)
            return -1L;
        stopped = true;
        // The difference is taken only once; if stop was never called, stopTime is still 0 and the
        // result is minus the start time.
        return stopTime - startTime;
    }
}

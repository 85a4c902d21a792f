/*
 * Times each message a Looper dispatches by serving as its logging Printer. A start line records
 * monotonic, wall-clock and thread CPU time. The matching end line reports the end of the event
 * and, when the message took two seconds or more, a block event that carries both sets of times.
 * The fields track one message at a time.
 */
package com.qualerel.android.module.trace.monitor.block;

import android.os.Debug;
import android.os.Looper;
import android.util.Printer;

/**
 * 消息处理监听
 * 作为 Looper 的日志输出器: Looper 在分发每条消息前输出 ">>>>> Dispatching to ...", 处理完后输出
 * "<<<<< Finished to ...", 由这两行得到每条消息的开始与结束。
 */
public class LooperMonitor implements Printer {
    /**
     * 卡顿时间阈值
     */
    private static final long BLOCK_THRESHOLD_MILLIS = 2 * 1000;

    private BlockListener blockListener;
    private boolean eventStarted = false;
    private long startNs;
    private long startMs;
    private long threadStartNs;

    public interface BlockListener {
        void onBlockEvent(long realStartNs, long realTimeStartMs, boolean isMainThread, long threadTimeStartNs, long blockTimeMillis, long threadTimeEndNs, long realTimeEndMs);

        void onEventStart();

        void onEventEnd();
    }

    public void setBlockListener(BlockListener blockListener) {
        this.blockListener = blockListener;
    }

    @Override
    public void println(String x) {
        // Read once, so the same listener gets every call for this line even if setBlockListener
        // runs meanwhile.
        BlockListener listener = blockListener;
        if (x == null) {
            return;
        }
        if (x.startsWith(">>>>>")) {
            eventStarted = true;
            startNs = System.nanoTime();
            startMs = System.currentTimeMillis();
            threadStartNs = Debug.threadCpuTimeNanos();
            if (listener != null) {
                listener.onEventStart();
            }
        } else if (x.startsWith("<<<<<") && eventStarted) {
            // 挂上时正在处理的那条消息只有结束行, 不计
            eventStarted = false;
            // Without a listener nothing is timed or reported; only the started flag is cleared.
            if (listener != null) {
                listener.onEventEnd();
                // Uses nanoTime, which wall-clock changes don't affect; for example, 2,350,000,000
                // ns gives 2350 ms, which meets the 2000 ms threshold.
                long blockTimeMillis = (System.nanoTime() - startNs) / 1000000;
                if (blockTimeMillis >= BLOCK_THRESHOLD_MILLIS) {
                    // isMainThread is judged by the thread calling println, which is the thread of
                    // the Looper that prints.
                    listener.onBlockEvent(startNs, startMs, Looper.myLooper() == Looper.getMainLooper(), threadStartNs,
                            blockTimeMillis, Debug.threadCpuTimeNanos(), System.currentTimeMillis());
                }
            }
        }
    }
}

/*
 * Detects stalls on the main thread by timing the messages its Looper dispatches. start() launches
 * a background HandlerThread and installs a LooperMonitor as the main Looper's message logger.
 * Each reported event start schedules stackDumpTask two seconds later, and each event end cancels
 * it. If the delay elapses first, the task captures the main thread's stack and heap use and
 * submits a BlockMonitor. Call start() once on the shared instance, since a HandlerThread cannot
 * be started twice.
 */
package com.qualerel.android.module.trace.monitor.block;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.BlockMonitor;
import com.qualerel.utils.LogCat;

import java.text.DecimalFormat;

/**
 * 主线程卡顿检测
 *
 *
 */
public class BlockDetector {
    /**
     * 卡顿时间阈值
     */
    private static final long blockThresholdMillis = 2 * 1000;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用于获取调用栈信息的线程
     */
    private HandlerThread handlerThread = new HandlerThread("bloackGetStackInfo");
    private Handler handler;
    /**
     * 抓取当前调用栈
     */
    private Runnable stackDumpTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28207, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            StringBuilder sb = new StringBuilder();

            // 获取主线程调用堆栈信息
            StackTraceElement[] stackTraceElements = Looper.getMainLooper().getThread().getStackTrace();
            for (StackTraceElement stackTraceElement : stackTraceElements) {

                sb.append(stackTraceElement.toString() + "\n");

            }

            //计算当前的内存 单位mb
            long totalMemory = Runtime.getRuntime().totalMemory();
            long freeMemory = Runtime.getRuntime().freeMemory();
            // Used heap is total minus free, converted from bytes to MiB. For example, 48 MiB
            // total with 16 MiB free gives 33554432 bytes, which is formatted as "32.00".
            double usedMemory = (totalMemory - freeMemory) / 1024.0 / 1024.0;
            String memory = String.valueOf(new DecimalFormat("0.00").format(usedMemory));
            //创建执行对像
            BlockMonitor blockMonitor = TraceClient.createMonitor(BlockMonitor.class);
            blockMonitor.setMemory(memory).submit();
            LogCat.debug("BlockMonitorTrace", sb.toString());
        }
    };
    private LooperMonitor looperMonitor;

    public static class BlockDetectorInstance {
        /**
         * Initialized when BlockDetectorInstance is first used, normally by the first
         * getInstance() call. Class initialization runs only once.
         */
        public static BlockDetector instance = new BlockDetector();

        private BlockDetectorInstance() {
        }
    }

    public static BlockDetector getInstance() {
        return BlockDetectorInstance.instance;
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handlerThread.start();
        // The handler must exist before the listener can post to it. It runs the dump on the
        // background thread, so the capture can happen while the main thread is stuck.
        handler = new Handler(handlerThread.getLooper());

        looperMonitor = new LooperMonitor();

        Looper.getMainLooper().setMessageLogging(looperMonitor);

        looperMonitor.setBlockListener(new LooperMonitor.BlockListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBlockEvent(long realStartNs, long realTimeStartMs, boolean isMainThread, long threadTimeStartNs, long blockTimeMillis, long threadTimeEndNs, long realTimeEndMs) {
            }

            @Override
            public void onEventStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28205, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                //这里进行倒计时，如果超过2秒则进行打印堆栈
                handler.postDelayed(stackDumpTask, blockThresholdMillis);
            }

            @Override
            public void onEventEnd() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28206, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // 这里是提前终止
                handler.removeCallbacks(stackDumpTask);
            }
        });
    }
}

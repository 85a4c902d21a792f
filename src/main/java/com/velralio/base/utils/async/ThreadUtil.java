/*
 * Runs Producer tasks on a shared cached thread pool and, when a Consumer is given, hands the
 * task's non-null result back on the main thread. Every execute variant ends in executeInternal.
 * It wraps the task in an ERunnable that lowers the thread's priority, runs the producer, stores
 * the result in the consumer and posts the consumer as a message to mainHandler. mainHandler then
 * calls onResult with the stored result on the main looper. postResult uses the same handler for a
 * consumer whose result the caller has already set.
 */
package com.velralio.base.utils.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p/>
 * 线程工具类
 */
public class ThreadUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached pool: idle threads are reused and new ones are created on demand, all through
     * ELTreadFactory.
     */
    private static final Executor executor = Executors.newCachedThreadPool(new ELTreadFactory());

    /**
     * Bound to the main looper; each message it receives is expected to carry a Consumer in obj,
     * and that consumer's stored result goes to onResult.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5397, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            if (null != msg) {
                // A non-null obj that is not a Consumer makes this cast throw on the main thread.
                Consumer consumer = (Consumer) msg.obj;
                if (null != consumer) {
                    consumer.onResult(consumer.getResult());
                }
            }
        }
    };

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 在子线中执行任务
     *
     * @param producer 执行的任务
     */
    public static void execute(Producer producer) {
        if (PatchProxy.proxy(new Object[]{producer}, null, changeQuickRedirect, true, 5389,
                new Class[]{Producer.class}, Void.TYPE).isSupported) {
            return;
        }

        // Fire and forget: with no consumer and sync false, the task always goes to the pool.
        executeOn(producer, false);
    }

    /**
     * 执行任务，完成后需要回调
     *
     * @param producer 任务
     * @param consumer 回调对象
     */
    public static void executeWithCallback(Producer producer, final Consumer consumer) {
        if (PatchProxy.proxy(new Object[]{producer, consumer}, null, changeQuickRedirect, true, 5391,
                new Class[]{Producer.class, Consumer.class}, Void.TYPE).isSupported) {
            return;
        }

        executeAsync(producer, consumer, false);
    }

    /**
     * 线程开始运行任务
     *
     * @param producer 任务
     * @param consumer 回调函数
     * @param sync     执行完以后是否阻断
     * @param <T>
     */
    public static <T> void executeAsync(final Producer<T> producer, final Consumer<T> consumer, boolean sync) {
        if (PatchProxy.proxy(new Object[]{producer, consumer, new Byte(sync ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5392,
                new Class[]{Producer.class, Consumer.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // This path always passes lowLevl as false.
        executeInternal(false, producer, consumer, sync);
    }

    /**
     * 在线程中执行任务
     *
     * @param r    任务
     * @param sync 非主线程时是否在当前线程直接执行
     */
    public static void executeOn(Producer r, boolean sync) {
        if (PatchProxy.proxy(new Object[]{r, new Byte(sync ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5390,
                new Class[]{Producer.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        executeAsync(r, null, sync);
    }

    /**
     * 执行逻辑：首先执行任务，然后执行回调函数，任务在子线程中执行，回调在主线中执行（handle方式进行切线程）
     *
     * @param lowLevl   任务优先级（暂时无用）
     * @param producer  任务
     * @param consumer  回调函数
     * @param executeIn 任务执行完以后是否阻塞
     * @param <T>
     */
    public static <T> void executeInternal(boolean lowLevl, final Producer<T> producer, final Consumer<T> consumer, boolean executeIn) {
        if (PatchProxy.proxy(new Object[]{new Byte(lowLevl ? (byte) 1 : (byte) 0), producer, consumer, new Byte(executeIn ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 5393,
                new Class[]{Boolean.TYPE, Producer.class, Consumer.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        ERunnable run = new ERunnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5398,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // This lowers the priority of whichever thread runs the task. When it runs inline,
                // that is the caller's thread, so the priority is restored once the task returns.
                final int savedPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                T result;
                try {
                    result = producer.run();
                } finally {
                    android.os.Process.setThreadPriority(savedPriority);
                }
                // A null result, such as the one from Action.run, sends no callback, so the
                // consumer never hears that the task finished.
                if (null != consumer && null != result) {
                    // The result is stored on the consumer itself; a consumer shared by two tasks
                    // whose results are both set before handling delivers the later value twice.
                    consumer.setResult(result);

                    Message msg = getMainHandler().obtainMessage();
                    msg.obj = consumer;
                    getMainHandler().sendMessage(msg);
                }
            }
        };
        run.setLowLevel(lowLevl);
        // The task runs inline only when asked and when the caller is off the main thread;
        // main-thread callers always go to the pool. For example, executeOn(p, true) from a worker
        // thread runs p before returning, while the same call from the main thread returns at
        // once.
        if (executeIn && !isMainThread()) {
            run.run();
        } else {
            executor.execute(run);
        }
    }

    /**
     * 获取活动线程数量
     *
     * @return
     */
    public static int getActiveCount2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5395,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // The cast holds because Executors.newCachedThreadPool returns a ThreadPoolExecutor;
        // getActiveCount is only an approximate count.
        return ((ThreadPoolExecutor) executor).getActiveCount();
    }

    /**
     * 判断当前线程是否为主线程
     *
     * @return
     */
    public static boolean isMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5396,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A thread without a looper gets null from myLooper and so reports false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 回调函数执行主线程
     *
     * @param consumer
     */
    public static void postResult(Consumer consumer) {
        if (PatchProxy.proxy(new Object[]{consumer}, null, changeQuickRedirect, true, 5394,
                new Class[]{Consumer.class}, Void.TYPE).isSupported) {
            return;
        }

        // The caller must have set the consumer's result already, since onResult receives whatever
        // getResult returns, possibly null.
        if (null != consumer) {
            Handler handler = mainHandler;
            Message msg = handler.obtainMessage();
            msg.obj = consumer;
            handler.sendMessage(msg);
        }
    }

    /**
     * Names threads el-thread-0, el-thread-1 and so on from a per-factory atomic counter, and
     * gives each minimum Java priority.
     */
    public static class ELTreadFactory implements ThreadFactory {

        public static ChangeQuickRedirect changeQuickRedirect;

        private final AtomicInteger threadCounter = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 5399,
                    new Class[]{Runnable.class}, Thread.class);
            if (result.isSupported) {
                return (Thread) result.result;
            }

            Thread t = new Thread(r, "el-thread-" + threadCounter.getAndIncrement());
            t.setPriority(Thread.MIN_PRIORITY);
            return t;
        }
    }
}

/*
 * Runs background tasks on one shared, process-wide cached thread pool. The pool reuses idle
 * threads and creates new ones without limit when all threads are busy. PatchProxy may take the
 * call first.
 */
package com.velralio.push.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @brief 线程池管理
 */
public class PushThreadUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        if(PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 6824, new Class[]{Runnable.class},Void.TYPE).isSupported)
            return;
        EXECUTOR.execute(runnable);
    }
}

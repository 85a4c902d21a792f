/*
 * Tells whether the caller runs on the main thread, and posts work to the main looper through one
 * lazily created Handler.
 */
package com.velralio.android.tracelessdot.utils;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UiThreadUtil {

    private static Handler mainHandler;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 5063, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void runOnUiThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 5064, new Class[]{Runnable.class}, Void.TYPE).isSupported)
            return;
        // Creation is synchronized on the class, so concurrent first calls build a single handler;
        // the post itself happens outside the lock.
        synchronized (UiThreadUtil.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        // The runnable is always queued, even from the main thread, so it runs later rather than
        // inline.
        mainHandler.post(runnable);
    }
}

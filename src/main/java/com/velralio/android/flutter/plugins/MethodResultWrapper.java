/*
 * Wraps a MethodChannel.Result so that success, error and notImplemented can be called from any
 * thread. Each call posts a Runnable to a Handler on the main looper, and that Runnable forwards
 * the same arguments to the wrapped result there. Because all three methods share one Handler,
 * replies run in the order they were posted.
 */
package com.velralio.android.flutter.plugins;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodChannel;

/**
 * Forwards results to the wrapped result on the main thread.
 */
public class MethodResultWrapper implements MethodChannel.Result {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MethodChannel.Result result;
    private Handler handler;
    public MethodResultWrapper(MethodChannel.Result result) {
        this.result = result;
        // Bound to the main looper explicitly rather than to the current thread's looper, so the
        // wrapper can be constructed on a thread that has no looper.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void success(final Object value) {
    	if (PatchProxy.proxy(new Object[]{value},this,changeQuickRedirect,false,273,new Class[]{Object.class},Void.TYPE).isSupported) return;
        // Returns at once; the value reaches Flutter only when the main thread runs this Runnable,
        // and the parameters are final so the anonymous class can capture them.
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
            if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,276,new Class[0],Void.TYPE).isSupported) return;
                result.success(value);
            }
        });
    }

    @Override
    public void error(final String errorCode, final String errorMessage, final Object errorDetails) {
    	if (PatchProxy.proxy(new Object[]{errorCode,errorMessage,errorDetails},this,changeQuickRedirect,false,274,new Class[]{String.class, String.class, Object.class},Void.TYPE).isSupported) return;
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
            if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,277,new Class[0],Void.TYPE).isSupported) return;
                result.error(errorCode,errorMessage,errorDetails);
            }
        });
    }

    @Override
    public void notImplemented() {
    	if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,275,new Class[0],Void.TYPE).isSupported) return;
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
            if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,278,new Class[0],Void.TYPE).isSupported) return;
                result.notImplemented();
            }
        });
    }
}

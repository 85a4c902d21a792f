/*
 * Wraps a Flutter MethodChannel.Result. Each of success, error and notImplemented wraps the
 * forwarding in a Runnable and gives it to ThreadUtils.runOrPost. When that Runnable runs, it
 * reads the wrapped result through getResult and calls the same method on it, catching what it
 * throws so the exception stays inside the Runnable. error catches only IllegalStateException,
 * while the other two catch any Exception.
 */
package com.velralio.android.hotelcontainer.jsbridge.flutter;

import com.velralio.android.hotelcontainer.thread.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.Log;
import io.flutter.plugin.common.MethodChannel;

/**
 * Wraps a {@link MethodChannel.Result} and forwards each call to it through {@link ThreadUtils}.
 */
public class HotelMethodResult implements MethodChannel.Result {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and never reassigned. All three callbacks reach it through
     * getResult.
     */
    private final MethodChannel.Result result;

    public HotelMethodResult(MethodChannel.Result result) {
        this.result = result;
    }

    /**
     * Static access that the anonymous Runnables use to reach the outer instance's wrapped result.
     * A null argument throws NullPointerException.
     */
    public static MethodChannel.Result getResult(HotelMethodResult hotelMethodResult) {
        return hotelMethodResult.result;
    }

    @Override // io.flutter.plugin.common.MethodChannel.Result
    public void error(final String errorCode, final String errorMessage, final Object errorDetails) {
        if (PatchProxy.isSupport(new Object[]{errorCode, errorMessage, errorDetails}, this, changeQuickRedirect, false, 2165, new Class[]{String.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{errorCode, errorMessage, errorDetails}, this, changeQuickRedirect, false, 2165, new Class[]{String.class, String.class, Object.class}, Void.TYPE);
        } else {
            // The forwarding lives inside the Runnable, so if runOrPost posts it instead of
            // running it, this method returns before the wrapped result is called.
            ThreadUtils.runOrPost(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    // The Runnable has its own patch hook. A registered patch replaces the
                    // forwarding completely.
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2168, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2168, new Class[0], Void.TYPE);
                        return;
                    }
                    // Only IllegalStateException is caught here, so any other runtime exception
                    // from the wrapped error propagates out of run.
                    try {
                        HotelMethodResult.getResult(HotelMethodResult.this).error(errorCode, errorMessage, errorDetails);
                    } catch (IllegalStateException e) {
                        // This path prints the stack trace, unlike the other two callbacks, which
                        // log through Log.e.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override // io.flutter.plugin.common.MethodChannel.Result
    public void notImplemented() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2166, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2166, new Class[0], Void.TYPE);
        } else {
            // The same pattern as error, with no arguments to capture.
            ThreadUtils.runOrPost(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2169, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2169, new Class[0], Void.TYPE);
                        return;
                    }
                    try {
                        HotelMethodResult.getResult(HotelMethodResult.this).notImplemented();
                    } catch (Exception e) {
                        // Only e.toString() is logged under the tag HotelMethodResult, so the
                        // stack trace is not recorded.
                        Log.e("HotelMethodResult", e.toString());
                    }
                }
            });
        }
    }

    @Override // io.flutter.plugin.common.MethodChannel.Result
    public void success(final Object value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2164, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{value}, this, changeQuickRedirect, false, 2164, new Class[]{Object.class}, Void.TYPE);
        } else {
            ThreadUtils.runOrPost(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2167, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2167, new Class[0], Void.TYPE);
                        return;
                    }
                    try {
                        // value is forwarded unchanged, with no conversion or null check, and any
                        // exception is logged rather than rethrown.
                        HotelMethodResult.getResult(HotelMethodResult.this).success(value);
                    } catch (Exception e) {
                        Log.e("HotelMethodResult", e.toString());
                    }
                }
            });
        }
    }
}

/*
 * Counts Choreographer frames between start and stop to compute an average frame rate.
 * startFpsMonitor posts an FPSFrameCallback that reposts itself on every frame. The first frame
 * after start, while no start time is stored, only records that time; each later frame increments
 * the count and moves the last timestamp. getFps divides the count by the elapsed span, reset
 * clears the count and timestamps, and stopFpsMonitor removes the callback, which ends the chain.
 */
package com.fenvadex.module.hotel.performance.statistics;

import android.os.Build;
import android.view.Choreographer;

import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * FPS statistics information
 */
public class FpsInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * While true, the next frame that finds no stored start time becomes the start point.
     */
    private static boolean firstFrame = true;

    private static FPSFrameCallback frameCallback;
    private static long firstFrameTimeNanos;
    private static long lastFrameTimeNanos;
    private static int frameCount;

    public static boolean isFirstFrame() {
        return firstFrame;
    }

    public static boolean setFirstFrame(boolean firstFrame) {
        FpsInfo.firstFrame = firstFrame;
        return firstFrame;
    }

    public static long getFirstFrameTimeNanos() {
        return firstFrameTimeNanos;
    }

    public static long setFirstFrameTimeNanos(long firstFrameTimeNanos) {
        FpsInfo.firstFrameTimeNanos = firstFrameTimeNanos;
        return firstFrameTimeNanos;
    }

    /**
     * Post-increment, so it returns the count from before the increment.
     */
    public static int incrementFrameCount() {
        return frameCount++;
    }

    public static long setLastFrameTimeNanos(long lastFrameTimeNanos) {
        FpsInfo.lastFrameTimeNanos = lastFrameTimeNanos;
        return lastFrameTimeNanos;
    }

    /**
     * Reset the FPS statistics
     */
    public static void reset() {
        // Leaves firstFrame and any posted callback as they are.
        firstFrameTimeNanos = 0;
        lastFrameTimeNanos = 0;
        frameCount = 0;
    }

    /**
     * Get the result of statistical FPS
     */
    public static int getFps() {
        // Frames per second over the span from the start frame to the latest frame: 60 frames over
        // 1,000,000,000 ns gives diffMs 1000, and 60 * 1000 / 1000 = 60. With no counted frames it
        // returns 0.
        float diffMs = (lastFrameTimeNanos - firstFrameTimeNanos) * 1.0e-6f;
        return frameCount == 0 ? 0 : (int) (frameCount * 1000 / diffMs);
    }

    /**
     * Start statistical FPS
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void startFpsMonitor() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14354, new Class[0],
                void.class).isSupported) {
            return;
        }

        // On a restart, any callback already posted is removed first, so only one copy is queued.
        firstFrame = true;
        if (frameCallback == null) {
            frameCallback = new FPSFrameCallback();
        } else {
            Choreographer.getInstance().removeFrameCallback(frameCallback);
        }
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    /**
     * Stop statistical FPS
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void stopFpsMonitor() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14355, new Class[0],
                void.class).isSupported) {
            return;
        }

        // Clearing the reference makes the next start create a new callback.
        firstFrame = false;
        if (frameCallback != null) {
            Choreographer.getInstance().removeFrameCallback(frameCallback);
            frameCallback = null;
        }
    }

    /**
     * Frame callback rendering for FPS statistics
     */
    public static class FPSFrameCallback implements Choreographer.FrameCallback {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void doFrame(long frameTimeNanos) {
            if (PatchProxy.proxy(new Object[]{new Long(frameTimeNanos)}, this, changeQuickRedirect, false, 14356,
                    new Class[]{long.class}, void.class).isSupported) {
                return;
            }

            //ignore the first frame to measure the start time
            if (isFirstFrame() && getFirstFrameTimeNanos() == 0) {
                setFirstFrameTimeNanos(frameTimeNanos);
                setFirstFrame(false);
            }
            else {
                incrementFrameCount();
                setLastFrameTimeNanos(frameTimeNanos);
            }

            //post the callback for the next frame
            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}

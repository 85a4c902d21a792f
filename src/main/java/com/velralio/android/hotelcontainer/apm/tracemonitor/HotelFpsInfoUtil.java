/*
 * Samples frame timing with Choreographer frame callbacks and hands one group of per-frame
 * durations to a SingleLiveData. start() stops any earlier run, stores the live data and posts a
 * callback. The callback takes a baseline frame, collects maxFrameCount millisecond durations into
 * frameDurations, posts that list once, and keeps re-posting itself until stop(). All progress is
 * held in static fields shared by the callback and the getters, so there is one run at a time.
 */
package com.velralio.android.hotelcontainer.apm.tracemonitor;

import android.view.Choreographer;

import androidx.annotation.RequiresApi;

import com.velralio.android.hotelcontainer.apm.lifecycle.SingleLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HotelFpsInfoUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 每组采样的帧数，默认60一组
     */
    public static int maxFrameCount = 60;

    /**
     * Starts true, so no group is posted until an FPSFrameCallback is constructed and sets it to
     * false; doFrame sets it back to true after posting.
     */
    private static boolean reported = true;

    /**
     * 设置是否已经上报
     */
    public static boolean setReported(boolean value) {
        reported = value;
        return value;
    }

    /**
     * 是否已经上报
     */
    public static boolean getReported() {
        return reported;
    }

    private static boolean waitingFirstFrame = true;
    private static SingleLiveData<List<Long>> liveData;
    private static long firstFrameNanos;
    private static int frameCount;
    public static List<Long> frameDurations;
    private static long lastFrameNanos;

    private static volatile boolean needSample = true;
    private static FPSFrameCallback frameCallback;

    static {
        // 初始化 帧数据集合
        frameDurations = Collections.synchronizedList(new ArrayList<>());
    }

    public static class FPSFrameCallback implements Choreographer.FrameCallback {
        /**
         * Each new callback opens a fresh reporting window, so the next full group can be posted.
         */
        public FPSFrameCallback() {
            // 每次重启一个新任务是进行初始化
            setReported(false);
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void doFrame(long frameTimeNanos) {
            if (PatchProxy.proxy(new Object[]{new Long(frameTimeNanos)}, this, changeQuickRedirect, false, 1488, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The first frame after start() only records its timestamp as the baseline and empties
            // frameDurations; it adds no duration.
            if (getWaitingFirstFrame() && getFirstFrameNanos() == 0) {
                setFirstFrameNanos(frameTimeNanos);
                setWaitingFirstFrame(false);
                frameDurations.clear();
            } else if (HotelFpsInfoUtil.getFrameCount() < maxFrameCount) {
                // 计算两次FrameCallback耗时，放入数据集合
                long frameDuration = (getFrameCount() == 0) ? (System.nanoTime() - getFirstFrameNanos()) / 1000000 : (System.nanoTime() - getLastFrameNanos()) / 1000000;
                // Durations are whole milliseconds, truncated by integer division: for example,
                // 16,700,000 ns becomes 16. The first sample is measured from the baseline.
                frameDurations.add(frameDuration);
                // 帧计数
                incrementFrameCount();
                // 记录本帧时间，用于计算下一帧的耗时
                setLastFrameNanos(frameTimeNanos);
            } else {
                // 每获取一组帧之后进行上报
                if (HotelFpsInfoUtil.getLiveData() != null && !getReported()) {
                    // Posts only when live data was supplied and this window has not been reported
                    // yet, so a run sends at most one group; later frames fall through and do
                    // nothing.
                    HotelFpsInfoUtil.getLiveData().setValue(frameDurations);
                    setReported(true);
                }
            }
            // 回调此 获取下一帧
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    public static boolean getWaitingFirstFrame() {
        return waitingFirstFrame;
    }

    public static boolean setWaitingFirstFrame(boolean waitingFirstFrame) {
        HotelFpsInfoUtil.waitingFirstFrame = waitingFirstFrame;
        return waitingFirstFrame;
    }

    public static long getFirstFrameNanos() {
        return firstFrameNanos;
    }

    public static long setFirstFrameNanos(long firstFrameNanos) {
        HotelFpsInfoUtil.firstFrameNanos = firstFrameNanos;
        return firstFrameNanos;
    }

    public static int getFrameCount() {
        return frameCount;
    }

    public static int incrementFrameCount() {
        // Returns the count as it was before incrementing.
        return frameCount++;
    }

    public static long getLastFrameNanos() {
        return lastFrameNanos;
    }

    public static long setLastFrameNanos(long lastFrameNanos) {
        HotelFpsInfoUtil.lastFrameNanos = lastFrameNanos;
        return lastFrameNanos;
    }

    public static SingleLiveData getLiveData() {
        return liveData;
    }

    /***
     * 重置
     */
    private static void reset() {
        // Clears the timestamps, the count and the collected durations; reported,
        // waitingFirstFrame and liveData are left to the callers.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1487, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        firstFrameNanos = 0;
        lastFrameNanos = 0;
        frameDurations.clear();
        frameCount = 0;
    }

    public static long getElapsedMillis() {
        // Integer division truncates: a 1,999,999 ns span gives 1.
        return (lastFrameNanos - firstFrameNanos) / 1000000;
    }

    public static int getFps() {
        float elapsedMillis = (lastFrameNanos - firstFrameNanos) * 0.000001f;
        // For example, 60 frames over 1,000,000,000 ns give 60*1000/1000 = 60, and over
        // 1,200,000,000 ns they give 50. A zero count returns 0 before any division.
        return frameCount == 0 ? 0 : (int) ((frameCount * 1000) / elapsedMillis);
    }

    public static void setNeedSample(boolean need) {
        needSample = need;
    }

    /**
     * 卡顿监听开始
     */
    public static synchronized @RequiresApi(api = 16)
    void start(SingleLiveData<List<Long>> ld) {
        if (PatchProxy.proxy(new Object[]{ld}, null, changeQuickRedirect, true, 1485, new Class[]{SingleLiveData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calling stop() first removes any pending callback and zeroes the state, so a repeated
        // start restarts sampling instead of adding a second callback.
        stop();

        waitingFirstFrame = true;
        HotelFpsInfoUtil.liveData = ld;
        // Once stop() has cleared frameCallback, this builds a new callback, which also reopens
        // reporting.
        if (frameCallback == null) {
            frameCallback = new FPSFrameCallback();
        }
        // Choreographer runs a posted callback once, on the next frame of the calling thread,
        // which is why doFrame re-posts itself.
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    /**
     * 卡顿监听结束
     */
    public static synchronized @RequiresApi(api = 16)
    void stop() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With this flag false, doFrame cannot take the baseline branch until start() sets it
        // again.
        waitingFirstFrame = false;
        reset();
        if (frameCallback != null) {
            // Removing the pending callback ends the re-posting chain.
            Choreographer.getInstance().removeFrameCallback(frameCallback);
            frameCallback = null;
        }
    }
}

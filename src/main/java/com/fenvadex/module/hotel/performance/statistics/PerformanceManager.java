/*
 * Gates and coordinates the CPU/memory and FPS/timing collectors with three boolean preferences: a
 * master metrics switch and one switch per group, all false by default. startMonitor begins
 * collection; stopMonitor or stopFlutterMonitor ends it and reports through RecordTechniqueMvt
 * under "hotel_performance" when the master switch and at least one group switch are on.
 * initMonitor must run before startMonitor for CPU/memory sampling to begin, because
 * CpuAndMemoryInfo ignores start calls until its handler exists. The getters forward to the
 * collectors without checking any switch.
 */
package com.fenvadex.module.hotel.performance.statistics;

import android.content.Context;
import android.os.Handler;

import com.velralio.android.hotelproxy.utils.HotelProxyUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.plugin.common.MethodCall;

/**
 * All performance indicator information managers
 */
public class PerformanceManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int sampleInterval = 2000;

    /**
     * Reset all statistics information
     */
    public static void resetStatistics() {
        // Each group is cleared only when both the master switch and that group's switch are on;
        // the CPU/memory clear methods check their switch a second time.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14365, new Class[0],
                void.class).isSupported) {
            return;
        }

        if (!isMetricsEnabled()) {
            return;
        }

        if (isFpsTimeEnabled()) {
            TimeDiffInfo.resetTimes();
            FpsInfo.reset();
        }

        if (isCpuMemoryEnabled()) {
            CpuAndMemoryInfo.clearMemoryUsage();
            CpuAndMemoryInfo.clearCpuUsage();
        }
    }

    /**
     * Get the average value of CPU usage
     */
    public static int getAverageCpuUsage() {
        // Forwards to CpuAndMemoryInfo, which removes stored zero samples from the list before
        // averaging.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14368,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        return CpuAndMemoryInfo.getAverageCpuUsage();
    }

    /**
     * Get the result of statistical FPS
     */
    public static int getFps() {
        // Returns 0 if FPS was never started in this process, because the frame count is then 0.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14370,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        return FpsInfo.getFps();
    }

    /**
     * Get the average value of Memory usage
     */
    public static int getAverageMemoryUsage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14369,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        return CpuAndMemoryInfo.getAverageMemoryUsage();
    }

    /**
     * Get the maximum value of CPU usage
     */
    public static int getMaxCpuUsage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14366,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        return CpuAndMemoryInfo.getMaxCpuUsage();
    }

    /**
     * Get the maximum value of memory usage
     */
    public static int getMaxMemoryUsage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14367,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        return CpuAndMemoryInfo.getMaxMemoryUsage();
    }

    /**
     * Initialize CPU、Memory
     */
    public static void initMonitor() {
        // Runs whatever the switches say, so the CPU/memory handler exists before any start call.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14357, new Class[0],
                void.class).isSupported) {
            return;
        }

        CpuAndMemoryInfo.initMonitor();
    }

    /**
     * Is the switch of tracking performance enabled?
     */
    public static boolean isMetricsEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14358,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        // Reads the preference on every call with false as the default, so a missing key turns off
        // all collection and a changed value applies from the next call.
        return HotelProxyUtils.getBooleanPref("hotelAnMetricsSwitch", false);
    }

    /**
     * Is Memory and CPU tracking enabled?
     */
    public static boolean isCpuMemoryEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14359,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        return HotelProxyUtils.getBooleanPref("hotelAnMetricsCpuMem", false);
    }

    /**
     * Is FPS and Time tracking enabled?
     */
    public static boolean isFpsTimeEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14360,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        return HotelProxyUtils.getBooleanPref("hotelAnMetricsTimeFps", false);
    }

    /**
     * Stop the statistics of the track record end
     */
    public static void finishTimeDiff() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14362, new Class[0],
                void.class).isSupported) {
            return;
        }

        // The load end is recorded only when both the master switch and the FPS/time switch are
        // on.
        if (isMetricsEnabled() && isFpsTimeEnabled()) {
            TimeDiffInfo.markLoadEnd();
        }
    }

    /**
     * Start the module of performance statistics
     *
     * @param isFlutter Whether it is the Flutter page
     */
    public static void startMonitor(boolean isFlutter) {
        // isFlutter is boxed as a byte only for the patch proxy; the body does not read it.
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (isFlutter ? 1 : 0))}, null, changeQuickRedirect, true,
                14361, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        if (!isMetricsEnabled()) {
            return;
        }

        // CPU and memory sampling begin only if initMonitor has already created the handler.
        if (isCpuMemoryEnabled()) {
            CpuAndMemoryInfo.startCpuMonitor();
            CpuAndMemoryInfo.startMemoryMonitor();
        }

        // The FPS callback is posted before the jump start is marked.
        if (isFpsTimeEnabled()) {
            FpsInfo.startFpsMonitor();
            TimeDiffInfo.markJumpStart();
        }
    }

    /**
     * Stop the module of performance statistics and report the performance metrics
     *
     * @param handler Performance metrics handler
     */
    public static void stopMonitor(Handler handler, Context context, String pageName) {
        if (PatchProxy.proxy(new Object[]{handler, context, pageName}, null, changeQuickRedirect, true, 14363,
                new Class[]{Handler.class, Context.class, String.class}, void.class).isSupported) {
            return;
        }

        // With a null handler the collectors are not stopped here, but the report below can still
        // be sent.
        if (isMetricsEnabled() && handler != null) {
            if (isFpsTimeEnabled()) {
                FpsInfo.stopFpsMonitor();
            }

            if (isCpuMemoryEnabled()) {
                CpuAndMemoryInfo.stopCpuMonitor();
                CpuAndMemoryInfo.stopMemoryMonitor();
            }

            // Clears everything queued on the caller's handler, not only messages from these
            // collectors.
            handler.removeCallbacksAndMessages(null);
        }

        // Reporting does not depend on the handler check; it needs the master switch plus either
        // group switch.
        if (isMetricsEnabled() && (isCpuMemoryEnabled() || isFpsTimeEnabled())) {
            RecordTechniqueMvt.reportPerformance(context, pageName, "hotel_performance");
        }
    }

    /**
     * Stop the module of performance statistics and report the performance metrics
     */
    public static void stopFlutterMonitor(MethodCall methodCall) {
        if (PatchProxy.proxy(new Object[]{methodCall}, null, changeQuickRedirect, true, 14364,
                new Class[]{MethodCall.class}, void.class).isSupported) {
            return;
        }

        // Unlike stopMonitor, this ignores the master switch.
        if (isFpsTimeEnabled()) {
            FpsInfo.stopFpsMonitor();
        }

        if (isCpuMemoryEnabled()) {
            CpuAndMemoryInfo.stopCpuMonitor();
            CpuAndMemoryInfo.stopMemoryMonitor();
        }

        // The report is built from the MethodCall instead of a context and page name.
        if (isMetricsEnabled() && (isCpuMemoryEnabled() || isFpsTimeEnabled())) {
            RecordTechniqueMvt.reportFlutterPerformance(methodCall, "hotel_performance");
        }
    }
}

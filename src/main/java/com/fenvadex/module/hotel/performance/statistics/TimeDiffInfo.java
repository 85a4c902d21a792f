/*
 * Keeps four wall-clock timestamps in milliseconds as shared static state and derives page jump,
 * loading and stay durations from them. Each mark method stores System.currentTimeMillis only
 * while PerformanceManager.isFpsTimeEnabled returns true; otherwise the field keeps its old value.
 * Each getter subtracts pageStartTime from another mark, so markPageStart has to run before the
 * getters give meaningful durations. resetTimes zeroes all four fields.
 */
package com.fenvadex.module.hotel.performance.statistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimeDiffInfo {

    public static long jumpStartTime;
    public static long loadEndTime;
    public static long stayEndTime;
    public static long pageStartTime;

    public static void resetTimes() {
        jumpStartTime = 0;
        pageStartTime = 0;
        loadEndTime = 0;
        stayEndTime = 0;
    }

    /**
     * Only this getter guards a missing mark: with jumpStartTime at 0 it returns 0 instead of the
     * raw pageStartTime, such as 5000.
     */
    public static long getPageJumpTime() {
        if (jumpStartTime == 0) {
            return 0;
        }
        return pageStartTime - jumpStartTime;
    }

    /**
     * There is no guard here, so a loadEndTime of 0 with a pageStartTime of 5000 gives -5000;
     * callers discard it with a > 0 test.
     */
    public static long getPageLoadingTime() {
        return loadEndTime - pageStartTime;
    }

    public static long getPageStayTime() {
        return stayEndTime - pageStartTime;
    }

    public static void markJumpStart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (PerformanceManager.isFpsTimeEnabled()) {
            jumpStartTime = System.currentTimeMillis();
        }
    }

    public static void markPageStart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (PerformanceManager.isFpsTimeEnabled()) {
            pageStartTime = System.currentTimeMillis();
        }
    }

    public static void markLoadEnd() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (PerformanceManager.isFpsTimeEnabled()) {
            loadEndTime = System.currentTimeMillis();
        }
    }

    public static void markStayEnd() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (PerformanceManager.isFpsTimeEnabled()) {
            stayEndTime = System.currentTimeMillis();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

}

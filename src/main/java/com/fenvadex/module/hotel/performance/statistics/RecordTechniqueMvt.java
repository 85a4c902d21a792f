/*
 * Builds named counter events from the current performance figures and then clears the collected
 * statistics. reportPerformance reads CPU, memory and frame rate from PerformanceManager and page
 * jump and loading durations from TimeDiffInfo. reportFlutterPerformance reads the same CPU and
 * memory figures but takes frame rate and page timings as strings from a Flutter method call's
 * arguments. Both build a fresh list on each call, skip any figure that is zero or empty, and end
 * with PerformanceManager.resetStatistics, so each call covers only what was gathered since the
 * previous reset.
 */
package com.fenvadex.module.hotel.performance.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.List;

public class RecordTechniqueMvt {
    /**
     * Type given to every event built in this class; each event value is stored as a string made
     * by concatenating the number with an empty string.
     */
    private static final String COUNTER_TYPE = "counter";
    private static final String CPU_AVG_NAME = "CPU-avg";
    private static final String CPU_MAX_NAME = "CPU-max";
    private static final String MEM_AVG_NAME = "MEM-avg";
    private static final String MEM_MAX_NAME = "MEM-max";
    private static final String FPS_NAME = "FPS";
    private static final String PAGE_JUMP_TIME_NAME = "pagejumptime";
    private static final String PAGE_LOADING_TIME_NAME = "pageloadingtime";
    private static final String PAGE_STAY_TIME_NAME = "pagestaytime";
    /**
     * Redirect passed to each PatchProxy.proxy call below; the Robust proxy uses it to decide
     * whether a patch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * The body is empty, so a call has no effect and pageLoadTime is not read.
     */
    public static void onPageLoad(Context context,String fullName, PageLoadTime pageLoadTime) {
    }


    /**
     * The three arguments go only to the patch proxy; the body takes every figure from
     * PerformanceManager and TimeDiffInfo.
     */
    public static void reportPerformance(Context context,String fullName,String pageName) {
        // When a patch handles the call, the whole original body is skipped, including the
        // statistics reset at the end.
        if (PatchProxy.proxy(new Object[]{context, fullName, pageName}, null, changeQuickRedirect, true, 14371, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // If anything in this block throws, the exception is swallowed and resetStatistics is not
        // reached, so the figures carry over into the next call.
        try {
            List<PerformanceInfoEvent> eventList = new ArrayList<PerformanceInfoEvent>();

            // The max event is added only together with the average, so a max never appears
            // without its average; e.g. an average of 12 is stored as the string "12".
            if (PerformanceManager.getAverageCpuUsage() != 0) {
                PerformanceInfoEvent event = new PerformanceInfoEvent();
                event.setName(CPU_AVG_NAME);
                event.setType(COUNTER_TYPE);
                event.setValue(PerformanceManager.getAverageCpuUsage() + "");
                eventList.add(event);

                PerformanceInfoEvent eventMax = new PerformanceInfoEvent();
                eventMax.setName(CPU_MAX_NAME);
                eventMax.setType(COUNTER_TYPE);
                eventMax.setValue(PerformanceManager.getMaxCpuUsage() + "");
                eventList.add(eventMax);
            }
            if (PerformanceManager.getAverageMemoryUsage() != 0) {
                PerformanceInfoEvent event = new PerformanceInfoEvent();
                event.setName(MEM_AVG_NAME);
                event.setType(COUNTER_TYPE);
                event.setValue(PerformanceManager.getAverageMemoryUsage() + "");
                eventList.add(event);

                PerformanceInfoEvent eventMemMax = new PerformanceInfoEvent();
                eventMemMax.setName(MEM_MAX_NAME);
                eventMemMax.setType(COUNTER_TYPE);
                eventMemMax.setValue(PerformanceManager.getMaxMemoryUsage() + "");
                eventList.add(eventMemMax);

            }
            // Frame rate must be positive, whereas CPU and memory only need to be non-zero, so a
            // negative frame rate is dropped but a negative CPU average is kept.
            if (PerformanceManager.getFps() > 0) {
                PerformanceInfoEvent eventFps = new PerformanceInfoEvent();
                eventFps.setName(FPS_NAME);
                eventFps.setType(COUNTER_TYPE);
                eventFps.setValue(PerformanceManager.getFps() + "");
                eventList.add(eventFps);
            }
            // getPageJumpTime returns 0 when no jump start was marked, and this test drops that
            // case; e.g. a jump start at 1000 ms and a page start at 1350 ms give "350".
            if (TimeDiffInfo.getPageJumpTime() > 0) {
                PerformanceInfoEvent eventFps = new PerformanceInfoEvent();
                eventFps.setName(PAGE_JUMP_TIME_NAME);
                eventFps.setType(COUNTER_TYPE);
                eventFps.setValue(TimeDiffInfo.getPageJumpTime() + "");
                eventList.add(eventFps);
            }
            // Loading time has no guard of its own, so with loadEndTime still 0 and pageStartTime
            // at 5000 the difference is -5000, and this > 0 test removes it.
            if (TimeDiffInfo.getPageLoadingTime() > 0) {
                PerformanceInfoEvent eventFps = new PerformanceInfoEvent();
                eventFps.setName(PAGE_LOADING_TIME_NAME);
                eventFps.setType(COUNTER_TYPE);
                eventFps.setValue(TimeDiffInfo.getPageLoadingTime() + "");
                eventList.add(eventFps);
            }
            // The reset comes after every read so that it cannot clear figures before they are
            // copied into events.
            PerformanceManager.resetStatistics();
        } catch (Exception e) {

        }
    }

    /**
     * Page timings and frame rate come from the Dart caller as strings, while CPU and memory are
     * still read from PerformanceManager.
     */
    public static void reportFlutterPerformance(MethodCall methodCall,String pageName) {

    	if (PatchProxy.proxy(new Object[]{methodCall, pageName}, null, changeQuickRedirect, true, 14372, new Class[]{MethodCall.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
       
    	try {

    		// MethodCall.argument casts to the assigned type, so a number sent from Dart throws
    		// ClassCastException here; the catch below swallows it and the reset is skipped.
    		String pageJumpTime=methodCall.argument("pageJumpTime");
    		String pageLoadingTime=methodCall.argument("pageLoadingTime");
    		String fps=methodCall.argument("FPS");
    		String hotelPageName=methodCall.argument("pageName");
    		String bizType=methodCall.argument("pageBiz");

    		List<PerformanceInfoEvent> eventList = new ArrayList<PerformanceInfoEvent>();
            
            // The CPU and memory blocks match reportPerformance, with the same pairing of average
            // and max.
            if (PerformanceManager.getAverageCpuUsage() != 0) {
                PerformanceInfoEvent event = new PerformanceInfoEvent();
                event.setName(CPU_AVG_NAME);
                event.setType(COUNTER_TYPE);
                event.setValue(PerformanceManager.getAverageCpuUsage() + "");
                eventList.add(event);

                PerformanceInfoEvent eventMax = new PerformanceInfoEvent();
                eventMax.setName(CPU_MAX_NAME);
                eventMax.setType(COUNTER_TYPE);
                eventMax.setValue(PerformanceManager.getMaxCpuUsage() + "");
                eventList.add(eventMax);
            }
            if (PerformanceManager.getAverageMemoryUsage() != 0) {
                PerformanceInfoEvent event = new PerformanceInfoEvent();
                event.setName(MEM_AVG_NAME);
                event.setType(COUNTER_TYPE);
                event.setValue(PerformanceManager.getAverageMemoryUsage() + "");
                eventList.add(event);

                PerformanceInfoEvent eventMemMax = new PerformanceInfoEvent();
                eventMemMax.setName(MEM_MAX_NAME);
                eventMemMax.setType(COUNTER_TYPE);
                eventMemMax.setValue(PerformanceManager.getMaxMemoryUsage() + "");
                eventList.add(eventMemMax);

            }
            // The check uses the "FPS" argument, and the value written is that argument
            // exactly as passed.
            if (!TextUtils.isEmpty(fps)) {
                PerformanceInfoEvent eventFps = new PerformanceInfoEvent();
                eventFps.setName(FPS_NAME);
                eventFps.setType(COUNTER_TYPE);
                eventFps.setValue(fps);
                eventList.add(eventFps);
            }

    		// Values are copied verbatim, so strings such as "0" or "-5" are still added; only
    		// null or empty strings are skipped.
    		if (!TextUtils.isEmpty(pageJumpTime)) {
                PerformanceInfoEvent eventFps = new PerformanceInfoEvent();
                eventFps.setName(PAGE_JUMP_TIME_NAME);
                eventFps.setType(COUNTER_TYPE);
                eventFps.setValue(pageJumpTime);
                eventList.add(eventFps);
            }
            if (!TextUtils.isEmpty(pageLoadingTime)) {
                PerformanceInfoEvent eventFps = new PerformanceInfoEvent();
                eventFps.setName(PAGE_LOADING_TIME_NAME);
                eventFps.setType(COUNTER_TYPE);
                eventFps.setValue(pageLoadingTime);
                eventList.add(eventFps);
            }
    		// Reached only when no argument read or event build has thrown.
    		PerformanceManager.resetStatistics();
    	}catch(Exception e) {}
    }

}

/*
 * Holds one Activity's launch timestamps, in wall-clock milliseconds, and formats them as
 * durations since startCreateTime. Every timestamp starts at the object's construction time, so a
 * stage that was never recorded shows as about 0 and its optional line is left out. onDestroy
 * drops the Activity reference and the draw listener.
 */
package com.velralio.android.hotelcontainer.apm.performance;

import android.app.Activity;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Activity启动时间信息
 */
public class LaunchInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    //页面弱引用
    public WeakReference<Activity> weakReferenceAct;
    //活动名称
    public String activityName;
    //是否第一次开始绘制
    public boolean isFirstFrameStart = false;

    public boolean isTaskRun = false;

    public volatile boolean emptyFlag = false;

    /**
     * Kept here so that onDestroy can release it.
     */
    public ViewTreeObserver.OnDrawListener onDrawListener;

    //create开始时间(首次创建时间)
    public long startCreateTime = System.currentTimeMillis();

    //create结束时间
    public long createEndTime = System.currentTimeMillis();

    //首次渲染时间
    public long firstRenderTime = System.currentTimeMillis();

    //可交互时间
    public long secondRenderTime = System.currentTimeMillis();

    /**
     * Reported in debugText as the start of rendering.
     */
    public long firstFrameDrawTime = System.currentTimeMillis();

    /**
     * Each duration is a timestamp minus startCreateTime; for example, 1000 and 1250 give
     * "onCreate执行时间:250". The two render lines appear only when their difference is positive.
     */
    public String debugText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1440, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("页面名称:" + activityName);
        builder.append("\n");
        builder.append("onCreate执行时间:" + (createEndTime - startCreateTime));
        builder.append("\n");
        builder.append("开始渲染时间:" + (firstFrameDrawTime - startCreateTime));
        builder.append("\n");
        if (firstRenderTime - startCreateTime > 0) {
            builder.append("渲染完成时间:" + (firstRenderTime - startCreateTime));
            builder.append("\n");
        }
        if (secondRenderTime - startCreateTime > 0) {
            builder.append("可交互时间" + (secondRenderTime - startCreateTime));
        }
        return builder.toString();
    }

    /**
     * Clears the weak reference rather than setting the field to null, so weakReferenceAct.get()
     * then returns null.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isFirstFrameStart = false;
        if (weakReferenceAct != null) {
            weakReferenceAct.clear();
        }
        if (onDrawListener != null) {
            onDrawListener = null;
        }
    }
}

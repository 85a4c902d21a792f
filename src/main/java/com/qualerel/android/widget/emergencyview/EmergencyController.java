/*
 * Shows a text notice inside a caller-supplied LinearLayout and takes it away again. show() looks
 * up the notice for projectTag through EmergencyData, swaps every child of the layout for the
 * single EmergencyView, sets its text and, when duration is positive, posts hideRunnable on that
 * view to detach it later. hide() and release() cancel that pending runnable before detaching the
 * view, and release() also drops the layout so later show() calls do nothing. setProjectTag, and
 * optionally setDuration, must be called before show().
 */
package com.qualerel.android.widget.emergencyview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 紧急通告的控制器
 * 1.实现显示和隐藏的逻辑
 * 2.通过projectTag自动设置紧急通告的文本信息
 */

public class EmergencyController {
    public static ChangeQuickRedirect changeQuickRedirect;

    //添加到Layout尾
    public static final int MODE_NORMAL = 0;
    //浮层
    public static final int MODE_FLOAT = 1;
    //保存layout对象
    private LinearLayout layout;
    //hold EmergencyView的对象
    private EmergencyView emergencyView;
    //投放模式，浮层和内嵌组合
    private int mode;
    //项目的标识
    private String projectTag;
    //显示的时间
    private long duration;


    /**
     * 自动消失的Runnable
     */
    private Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            // When PatchProxy reports this call as supported, the local body is skipped; the same
            // guard opens most methods below.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32345, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Only detaches the view; it is not marked GONE, so getVisibility() can still report
            // VISIBLE afterwards.
            removeEmergencyView();
        }
    };

    /**
     * Creates the one EmergencyView reused by every show(); the layout is only stored here and
     * nothing is attached until show() runs.
     */
    public EmergencyController(LinearLayout layout, Context context) {
        // The close button only sets the view GONE; it stays attached, any pending hideRunnable
        // still fires and removes it, and the next show() makes it visible again through
        // setEmergencyText.
        this.emergencyView = new EmergencyView(context, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 32344, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // Exit is reported on the early return too, keeping the enter and exit calls
                    // paired.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                emergencyView.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.layout = layout;
    }

    /**
     * 绑定紧急通告和view的映射
     *
     */
    private void addEmergencyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32343, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears every child of the layout, not only an earlier copy of the notice, so the layout
        // should hold nothing else; it also keeps the same view from being added twice, which
        // would throw because a view can have only one parent.
        layout.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(emergencyView, layoutParams);
    }


    /**
     * 解绑紧急通告和view的映射
     *
     */
    private void removeEmergencyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        layout.removeView(emergencyView);
    }


    /**
     * The tag is read only when show() runs, so a new tag takes effect on the next show().
     */
    public void setProjectTag(String projectTag) {
        this.projectTag = projectTag;
    }

    /**
     * 清空引用
     *
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Once release() has nulled layout, this check makes repeated release() calls do nothing.
        if (emergencyView == null || layout == null) {
            return;
        }
        removeEmergencyView();
        // Cancels the auto-hide so it cannot run after release.
        emergencyView.removeCallbacks(hideRunnable);
        // emergencyView is kept; with layout null, show() returns early from now on.
        layout = null;
    }

    /**
     * 显示状态
     *
     */
    public int getVisibility() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32341, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (emergencyView == null) {
            return View.GONE;
        } else {
            // Reports the view's own visibility flag, not whether it is attached: after hide() or
            // an auto-hide it stays VISIBLE unless the close button set it GONE.
            return emergencyView.getVisibility();
        }
    }

    /**
     * 隐藏
     *
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancel first so the timer posted by show() does not run again after this explicit hide.
        emergencyView.removeCallbacks(hideRunnable);
        removeEmergencyView();
    }

    /**
     * 设置显示持续时间，大于0时到时自动隐藏
     *
     */
    public void setDuration(long duration) {
        // Milliseconds, read at each show(); zero or a negative value keeps the notice until
        // hide(), release() or its close button.
        this.duration = duration;
    }

    /**
     * 设置投放模式
     *
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 显示的逻辑
     * 使用前须设置projectTag
     *
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns silently after release() or when no tag was set.
        if (emergencyView == null || layout == null) {
            return;
        } else if (TextUtils.isEmpty(projectTag)) {
            return;
        }
        // An empty result means no notice is stored for this tag; nothing is shown and a notice
        // already on screen stays as it is.
        String noticeText = EmergencyData.getEmergencyNotice(projectTag);

        if (TextUtils.isEmpty(noticeText)) {
            return;
        }
        //渲染view
        emergencyView.removeCallbacks(hideRunnable);
        // Removing the old callback first restarts the timer: with duration 3000, a first show at
        // 0 and a second at 2000, the notice is detached at 5000 rather than 3000.
        addEmergencyView();

        //设置内容
        emergencyView.setEmergencyText(noticeText);

        //判断是否设置了显示时间
        if (duration > 0) {
            //开启定时器
            emergencyView.postDelayed(hideRunnable, duration);
        }
        onShowComplete();
    }

    /**
     * 占位符
     */
    private void onShowComplete() {
    }

}

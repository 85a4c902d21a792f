/*
 * Inserts a FrameLayout between a page view and its container so that page drawing can be
 * observed.
 */
package com.velralio.android.hotelcontainer.apm.launchpage;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>
 * description ：包裹页面视图的 FrameLayout，每次 dispatchDraw 完成后通知 LaunchPageManager 页面渲染结束
 */

public class AutoSpeedFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AutoSpeedFrameLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * The caller must put the returned wrapper where the target would have gone. The target must
     * have no parent yet, since Android's addView rejects a child that already has one.
     */
    static public View wrap(@NonNull View target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 1286, new Class[]{View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        final ViewGroup viewGroup = new AutoSpeedFrameLayout(target.getContext());
        // The wrapper takes over the target's layout params so that it occupies the target's slot.
        // The target itself is then made to fill the wrapper.
        if (null != target.getLayoutParams()) {
            viewGroup.setLayoutParams(target.getLayoutParams());
        }
        viewGroup.addView(target, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return viewGroup;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1287, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        super.dispatchDraw(canvas);
        // The call runs after the children have drawn and on every frame that is drawn, not only
        // the first. LaunchPageManager therefore receives repeated calls for the same page
        // context.
        LaunchPageManager.getInstance().onPageRenderEnd(getContext());
    }

    public AutoSpeedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

/*
 * A RelativeLayout that passes each size change to one optional listener after the normal layout
 * handling has run.
 */
package com.qualerel.android.module.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its listener when its size changes (the soft keyboard opening or
 * closing under the reply box).
 */
public class ResizeRelativeLayout extends RelativeLayout {

    private OnResizeRelativeListener listener;

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Holds a single listener: a new one replaces the old, and null turns the notifications off.
     */
    public void setOnResizeRelativeListener(OnResizeRelativeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener set, the change is simply not reported. The super call above runs first
        // either way, so the layout's own state is updated before the listener sees it.
        if (listener != null) {
            listener.OnResizeRelative(w, h, oldw, oldh);
        }
    }

    public interface OnResizeRelativeListener {
        void OnResizeRelative(int w, int h, int oldw, int oldh);
    }
}

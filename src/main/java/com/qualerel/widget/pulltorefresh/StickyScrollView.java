package com.qualerel.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose children tagged "sticky" (direct children of its content) stay drawn at its top
 * once they are scrolled past, until the next sticky child pushes them out.
 */
public class StickyScrollView extends ScrollView {
    public static final String STICKY_TAG = "sticky";

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The sticky child scrolled past last, or null. */
    public View getCurrentStickyView() {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return null;
        }
        ViewGroup content = (ViewGroup) getChildAt(0);
        View current = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (STICKY_TAG.equals(child.getTag()) && child.getTop() <= getScrollY()) {
                current = child;
            }
        }
        return current;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View sticky = getCurrentStickyView();
        if (sticky == null) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft() + sticky.getLeft(), getScrollY());
        canvas.clipRect(0, 0, sticky.getWidth(), sticky.getHeight());
        sticky.draw(canvas);
        canvas.restore();
    }
}

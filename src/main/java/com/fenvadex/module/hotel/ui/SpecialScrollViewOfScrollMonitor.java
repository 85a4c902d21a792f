package com.fenvadex.module.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The fill-in page's scroll view, which its page scrolls to a module.
 */
public class SpecialScrollViewOfScrollMonitor extends ScrollView {

    public SpecialScrollViewOfScrollMonitor(Context context) {
        super(context);
    }

    public SpecialScrollViewOfScrollMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialScrollViewOfScrollMonitor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Told each time the page scrolled (the fill-in page's title follows it). */
    public interface OnMonitorScrollStateListener {
        void change();
    }

    /** Told the new and old scroll positions. */
    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnMonitorScrollStateListener monitorScrollStateListener;
    private OnScrollListener scrollListener;

    public void setOnMonitorScrollStateListener(OnMonitorScrollStateListener listener) {
        this.monitorScrollStateListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
        if (monitorScrollStateListener != null) {
            monitorScrollStateListener.change();
        }
    }
}

/*
 * Makes every scroll started through either startScroll overload run for the stored mDuration, no
 * matter what duration the caller passes or what default Scroller would use. The duration can be
 * read or replaced at any time, and a new value applies only to the next scroll that starts, not
 * to one already running.
 */
package com.qualerel.android.module.account.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义Scroller类
 *
 */
public class FixedSpeedScroller extends Scroller {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scroll length in milliseconds, so at the default a scroll lasts 1.5 seconds whatever its
     * distance.
     */
    private int mDuration = 1500;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public int getmDuration() {
        return mDuration;
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        if (PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy), new Integer(duration)}, this, changeQuickRedirect, false, 20382, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Calling super rather than this keeps the call from re-entering the override, and a
        // request for 250 ms still lasts mDuration, which is 1500 ms by default.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Ignore received duration, use fixed one instead
        if (PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 20383, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The four-argument parent form would use Scroller's own default duration, so this
        // overload is routed to the five-argument parent call with mDuration instead.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}

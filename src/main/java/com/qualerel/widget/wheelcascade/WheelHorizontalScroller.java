/*
 * Maps WheelScroller's one-dimensional scrolling onto the x axis. Positions come from the
 * inherited scroller's x values and touch positions from the event's x coordinate. fling and
 * startScroll move only x, with y pinned to 0. These overrides supply the axis-specific pieces of
 * WheelScroller.
 */
package com.qualerel.widget.wheelcascade;

import android.content.Context;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WheelHorizontalScroller extends WheelScroller {
    public WheelHorizontalScroller(Context context, WheelScroller.ScrollingListener listener) {
        super(context, listener);
    }

    @Override
    public int getCurrentPosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39311, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return scroller.getCurrX();
    }

    @Override
    public int getFinalPosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39312, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return scroller.getFinalX();
    }

    @Override
    public float getEventPosition(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 39313, new Class[]{MotionEvent.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        // The vertical coordinate of the touch is ignored.
        return event.getX();
    }

    @Override
    public void fling(int currentPosition, int velocityX, int velocityY) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentPosition), new Integer(velocityX), new Integer(velocityY)}, this, changeQuickRedirect, false, 39315, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Velocity is negated, so a rightward swipe with positive velocityX moves the position
        // toward smaller values. The x range is effectively unbounded, y stays at 0, and velocityY
        // is unused.
        scroller.fling(currentPosition, 0, -velocityX, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
    }

    @Override
    public void startScroll(int distance, int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(distance), new Integer(duration)}, this, changeQuickRedirect, false, 39314, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Starts at 0 rather than the current position. getCurrentPosition therefore reports the
        // distance covered since this call, not an absolute offset.
        scroller.startScroll(0, 0, distance, 0, duration);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}

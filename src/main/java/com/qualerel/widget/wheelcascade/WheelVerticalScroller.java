/*
 * Moves the wheel scroller along the y axis: positions, touch coordinates, flings and timed
 * scrolls all use y, with x held at 0.
 */
package com.qualerel.widget.wheelcascade;

import android.content.Context;
import android.view.MotionEvent;

/** The scroller of an upright wheel: it moves along y. */
public class WheelVerticalScroller extends WheelScroller {

    public WheelVerticalScroller(Context context, WheelScroller.ScrollingListener listener) {
        super(context, listener);
    }

    @Override
    public int getCurrentPosition() {
        return scroller.getCurrY();
    }

    @Override
    public int getFinalPosition() {
        return scroller.getFinalY();
    }

    @Override
    public float getEventPosition(MotionEvent event) {
        return event.getY();
    }

    @Override
    public void fling(int currentPosition, int velocityX, int velocityY) {
        // Velocity is negated so the position runs against the finger's motion; x is pinned to 0
        // and y may run unbounded either way.
        scroller.fling(0, currentPosition, 0, -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public void startScroll(int distance, int duration) {
        scroller.startScroll(0, 0, 0, distance, duration);
    }
}

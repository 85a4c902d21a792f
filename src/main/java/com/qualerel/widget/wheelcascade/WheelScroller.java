/*
 * Feeds a wheel's listener with pixel deltas from three sources: finger moves in onTouchEvent,
 * flings caught by the gesture detector, and calls to scroll. Flings and scroll calls drive the
 * Scroller, and a main-thread handler steps it once per frame, passing the change since
 * lastScrollPosition to onScroll. When a MSG_SCROLL run ends, justify calls onJustify and posts
 * MSG_JUSTIFY, whose run steps the Scroller until it finishes and then calls finishScrolling.
 * isScrollingPerformed ensures onFinished is sent only after an onStarted.
 */
package com.qualerel.widget.wheelcascade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Turns drags, flings and programmatic scrolls of a wheel into scroll distances for its
 * {@link ScrollingListener}; when the motion stops, the listener is asked to justify (snap) the wheel.
 * Subclasses tell the axis.
 */
public abstract class WheelScroller {

    public interface ScrollingListener {
        void onScroll(int distance);

        void onStarted();

        void onFinished();

        /** The motion has stopped; the wheel snaps to its nearest item. */
        void onJustify();
    }

    /**
     * A message's type decides what follows once the Scroller finishes: a scroll run leads to
     * justify, and a justify run leads to finishScrolling.
     */
    private static final int MSG_SCROLL = 0;
    private static final int MSG_JUSTIFY = 1;
    /**
     * The end counts as reached once the position is within this many pixels of it.
     */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;
    // one step of the running animation per frame
    private static final long FRAME_DELAY = 16L;

    private final ScrollingListener listener;
    private final GestureDetector gestureDetector;
    protected Scroller scroller;
    /**
     * The Scroller position at the previous step; each step reports the difference from it.
     */
    private int lastScrollPosition;
    private float lastTouchedPosition;
    private boolean isScrollingPerformed;

    private final Handler animationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currPosition = getCurrentPosition();
            // The delta is previous minus current; for example, going from 0 to -120 sends 120 to
            // onScroll.
            int delta = lastScrollPosition - currPosition;
            lastScrollPosition = currPosition;
            if (delta != 0) {
                listener.onScroll(delta);
            }
            // the scroller may finish a little before reaching its end
            if (Math.abs(currPosition - getFinalPosition()) < MIN_DELTA_FOR_SCROLLING) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                // The next step is posted under the same type, so the run keeps its kind until it
                // ends.
                animationHandler.sendEmptyMessageDelayed(msg.what, FRAME_DELAY);
            } else if (msg.what == MSG_SCROLL) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    public WheelScroller(Context context, ScrollingListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The fling starts from position 0, so the deltas count from this moment.
                lastScrollPosition = 0;
                // The finger's own velocity: each axis's fling negates it, as offsets run opposite
                // to the finger.
                fling(lastScrollPosition, (int) velocityX, (int) velocityY);
                // setNextMessage first clears any pending step, so only one run is active at a
                // time.
                setNextMessage(MSG_SCROLL);
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }

    protected abstract int getCurrentPosition();

    protected abstract int getFinalPosition();

    protected abstract float getEventPosition(MotionEvent event);

    protected abstract void fling(int currentPosition, int velocityX, int velocityY);

    protected abstract void startScroll(int distance, int duration);

    /** Scrolls the wheel by distance pixels over time milliseconds. */
    public void scroll(int distance, int time) {
        // Any motion in progress is stopped, so its remaining steps do not add to the new scroll.
        scroller.forceFinished(true);
        lastScrollPosition = 0;
        // A time of 0 means the default of 400 milliseconds.
        startScroll(distance, time != 0 ? time : 400);
        setNextMessage(MSG_SCROLL);
        startScrolling();
    }

    public void stopScrolling() {
        // A pending step then finds the Scroller finished and moves on to justify or
        // finishScrolling.
        scroller.forceFinished(true);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedPosition = getEventPosition(event);
                // Touching stops any run in progress, and from here the wheel follows the finger.
                scroller.forceFinished(true);
                clearMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance is truncated to whole pixels. Example: a move from 100.0 to 112.7
                // sends 12, and the next move counts from 112.7, so the 0.7 is dropped. Moves
                // under one pixel send nothing and keep the old position, so a slow drag builds up
                // until it reaches a whole pixel.
                int distance = (int) (getEventPosition(event) - lastTouchedPosition);
                if (distance != 0) {
                    startScrolling();
                    listener.onScroll(distance);
                    lastTouchedPosition = getEventPosition(event);
                }
                break;
            default:
                break;
        }
        // A release that onFling handles starts its own run, which ends in justify; any other
        // release justifies the wheel at once.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        // Always returning true keeps the whole gesture coming to the wheel.
        return true;
    }

    private void setNextMessage(int message) {
        clearMessages();
        animationHandler.sendEmptyMessage(message);
    }

    private void clearMessages() {
        animationHandler.removeMessages(MSG_SCROLL);
        animationHandler.removeMessages(MSG_JUSTIFY);
    }

    private void justify() {
        listener.onJustify();
        setNextMessage(MSG_JUSTIFY);
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            listener.onStarted();
        }
    }

    /**
     * onFinished is sent only if onStarted went out first, and the flag is cleared so the next
     * motion can start again.
     */
    void finishScrolling() {
        if (isScrollingPerformed) {
            listener.onFinished();
            isScrollingPerformed = false;
        }
    }
}

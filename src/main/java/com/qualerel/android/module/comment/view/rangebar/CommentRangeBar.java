/*
 * A custom View that builds a Bar, two Thumbs and a ConnectingLine once its size is known, and
 * answers their ConnectingLineCallback queries for tick count, bar length and right index. Touches
 * move only the right thumb. On release the thumb snaps to a tick index, and setThumbIndices
 * stores it, places the thumbs, redraws and reports to the listener. Until the first
 * onSizeChanged, bar is null, so drawing, placing and touches do nothing.
 */
package com.qualerel.android.module.comment.view.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The NPS score bar: a bar of ticks with a thumb that is dragged or tapped to a tick. The left
 * index stays 0; the right thumb's index is the score.
 */
public class CommentRangeBar extends View implements ConnectingLineCallback {

    /**
     * Eleven ticks give the indices 0 to 10.
     */
    private static final int DEFAULT_TICK_COUNT = 11;
    private static final int LINE_COLOR = 0xffff9445;

    private int tickCount = DEFAULT_TICK_COUNT;
    private int leftIndex;
    private int rightIndex;
    private Bar bar;
    private Thumb leftThumb;
    private Thumb rightThumb;
    private ConnectingLine connectingLine;
    private OnRangeBarChangeListener listener;

    public CommentRangeBar(Context context) {
        super(context);
    }

    public CommentRangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentRangeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getTickCount() {
        return tickCount;
    }

    @Override
    public float getBarLength() {
        return bar == null ? 0 : bar.getEndX() - bar.getStartX();
    }

    @Override
    public int getRightThumbIndex() {
        return rightIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    /**
     * Puts the thumbs on the given ticks; indices outside the bar are ignored.
     */
    public void setThumbIndices(int leftThumbIndex, int rightThumbIndex) {
        // Rejects a negative left index, a right index past the last tick, or a left index above
        // the right one. For example, with 11 ticks, (0, 11) is dropped while (0, 10) is kept.
        // Rejected input never reaches the listener.
        if (leftThumbIndex < 0 || rightThumbIndex >= tickCount || leftThumbIndex > rightThumbIndex) {
            return;
        }
        leftIndex = leftThumbIndex;
        rightIndex = rightThumbIndex;
        // Before the bar exists this places nothing, but the stored indices are used at the first
        // size change.
        placeThumbs();
        invalidate();
        if (listener != null) {
            listener.onIndexChangeListener(this, leftIndex, rightIndex);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float y = h / 2f;
        // The margin equals half the height, so a view 60 px tall leaves 30 px at each side. The
        // length is clamped to at least 1 so that a view narrower than its height still gets a
        // bar.
        float margin = h / 2f;
        bar = new Bar(getContext(), margin, y, Math.max(1, w - 2 * margin), tickCount - 1, 4, 4, LINE_COLOR);
        bar.setTickCount(tickCount);
        leftThumb = new Thumb(getContext(), y, LINE_COLOR, LINE_COLOR, -1, 0, 0, this);
        rightThumb = new Thumb(getContext(), y, LINE_COLOR, LINE_COLOR, -1, 0, 0, this);
        connectingLine = new ConnectingLine(getContext(), y, 4, LINE_COLOR, this);
        placeThumbs();
    }

    private void placeThumbs() {
        if (bar == null) {
            return;
        }
        // The spacing is the bar length over tickCount - 1 gaps, so a 300 px bar with 11 ticks
        // puts index 4 at startX + 120.
        float spacing = getBarLength() / (tickCount - 1);
        leftThumb.setPositionX(bar.getStartX() + leftIndex * spacing);
        rightThumb.setPositionX(bar.getStartX() + rightIndex * spacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bar == null) {
            return;
        }
        bar.drawBar(canvas);
        connectingLine.draw(canvas, leftThumb, rightThumb);
        // Only the right thumb is drawn; the left one serves only as the line's other end.
        rightThumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || bar == null) {
            return false;
        }
        // The touch x is clamped to the bar's ends, so the thumb never leaves the bar.
        float x = Math.max(bar.getStartX(), Math.min(bar.getEndX(), event.getX()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                rightThumb.press();
                rightThumb.setPositionX(x);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                rightThumb.setPositionX(x);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                rightThumb.setPositionX(x);
                rightThumb.release();
                // On release the thumb's index is capped at the last tick and then raised to at
                // least the left index before it is stored, so the stored score stays in range.
                int index = Math.min(tickCount - 1, bar.getThumbIndex(rightThumb));
                setThumbIndices(leftIndex, Math.max(leftIndex, index));
                return true;
            default:
                return false;
        }
    }

    /**
     * Told when the thumbs come to rest on new ticks.
     */
    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(CommentRangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
    }
}

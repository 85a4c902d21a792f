/*
 * Draws a vertical wheel by painting adapter items straight onto the canvas each frame, one row
 * per item, centred on currentItem and shifted by scrollingOffset. Touches go to a
 * WheelVerticalScroller, which reports pixel distances through scrollingListener. doScroll adds
 * those distances to scrollingOffset, turns each whole row passed into a change of currentItem and
 * keeps the remainder as the offset. When scrolling settles, onJustify scrolls off any leftover
 * and onFinished drops it to 0. Row height comes from measuring adapter item 0 once and is cached
 * until the adapter changes.
 */
package com.qualerel.widget.wheelcascade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.qualerel.widget.wheelcascade.adapters.WheelViewAdapter;

/**
 * An upright wheel of items: visibleItems rows are shown, the current item in the middle. It turns by
 * dragging or flinging (unless scrolling is turned off) and by {@link #scroll(int, int)}, and snaps
 * to an item when it stops. A cyclic wheel goes round past its last item to its first.
 */
public class WheelView extends View {
    private static final int DEF_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * Height of one row in pixels, taken from item 0; 0 means not yet measured or nothing to
     * measure.
     */
    private int itemHeight;
    private boolean cyclic;
    private boolean canScroll = true;
    private boolean drawShadows = true;
    private int[] shadowColors = {0xFF111111, 0x00AAAAAA, 0x00AAAAAA};
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    /**
     * Rows are drawn this many pixels lower than their rest position, or higher when it is
     * negative.
     */
    private int scrollingOffset;
    private boolean isScrollingPerformed;
    /**
     * Used only as the parent handed to the adapter when it makes item views; this class never
     * attaches or draws it.
     */
    private final LinearLayout itemsLayout;
    private final WheelScroller scroller;

    private final WheelScroller.ScrollingListener scrollingListener = new WheelScroller.ScrollingListener() {
        @Override
        public void onStarted() {
            isScrollingPerformed = true;
        }

        @Override
        public void onScroll(int distance) {
            doScroll(distance);
            int height = getHeight();
            // Bounds the offset to one view height either way and halts the scroller when it
            // reaches that bound.
            if (scrollingOffset > height) {
                scrollingOffset = height;
                scroller.stopScrolling();
            } else if (scrollingOffset < -height) {
                scrollingOffset = -height;
                scroller.stopScrolling();
            }
        }

        @Override
        public void onFinished() {
            if (isScrollingPerformed) {
                isScrollingPerformed = false;
            }
            // Drops any leftover offset so the wheel rests squarely on currentItem.
            scrollingOffset = 0;
            invalidate();
        }

        @Override
        public void onJustify() {
            // Offsets of a pixel or less are left for onFinished to zero; larger ones are scrolled
            // off through the scroller with a time of 0.
            if (Math.abs(scrollingOffset) > 1) {
                scroller.scroll(scrollingOffset, 0);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new WheelVerticalScroller(context, scrollingListener);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Clears the cached row height so getItemHeight re-measures item 0 of the new adapter.
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.cyclic = isCyclic;
        invalidate();
    }

    /** Off: touches do not turn the wheel; {@link #scroll(int, int)} still does. */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
    }

    /** The colours of the shadows over the top and bottom items, from the edge inwards. */
    public void setShadowColor(int start, int middle, int end) {
        shadowColors = new int[]{start, middle, end};
        // Nulling topShadow is what makes onDraw rebuild both gradients with the new colours.
        topShadow = null;
        bottomShadow = null;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no items there is nothing to select, so the call is ignored.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps into range, negatives included: with 10 items, -3 becomes 7 and 23 becomes 3.
            // A non-cyclic wheel ignores an out-of-range index instead.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            currentItem = index;
            scrollingOffset = 0;
            invalidate();
        }
    }

    /** Turns the wheel by itemsToScroll items (forward when positive) over time milliseconds. */
    public void scroll(int itemsToScroll, int time) {
        // Subtracts the current offset so the move ends on a row boundary: with rows of 40 px, an
        // offset of 15 and 2 items, the distance is 80 - 15 = 65 px.
        int distance = itemsToScroll * getItemHeight() - scrollingOffset;
        scroller.scroll(distance, time);
    }

    private int getItemHeight() {
        // Every row is assumed to be as tall as item 0, which is measured once without constraints
        // and cached. The height stays 0 with no adapter or no items, so doScroll returns early
        // and onMeasure asks for no height.
        if (itemHeight == 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            View item = viewAdapter.getItem(0, null, itemsLayout);
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = item.getMeasuredHeight();
        }
        return itemHeight;
    }

    /** Moves the wheel by delta pixels (a finger moving down moves it back); whole items change the current one. */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int height = getItemHeight();
        if (height == 0 || viewAdapter == null) {
            return;
        }
        // Integer division truncates toward zero, so count is the whole rows passed and fixPos the
        // signed remainder; a positive offset moves toward earlier items. Example: rows of 40,
        // currentItem 5, offset 70 give count 1, pos 4 and fixPos 30. Since 30 is over half a row,
        // a non-cyclic wheel goes to pos 3 with count 2, and the offset becomes 70 - 80 = -10.
        int count = scrollingOffset / height;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemsCount();
        int fixPos = scrollingOffset % height;
        // A remainder of half a row or less does not round to the neighbouring item.
        if (Math.abs(fixPos) <= height / 2) {
            fixPos = 0;
        }
        if (cyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            pos = ((pos % itemCount) + itemCount) % itemCount;
        } else if (pos < 0) {
            // At either end a non-cyclic wheel stops on the first or last item, and count covers
            // only the rows actually passed, so the excess stays in the offset: currentItem 1,
            // offset 100 and rows of 40 give pos 0, count 1 and an offset of 60.
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        } else if (pos > 0 && fixPos > 0) {
            pos--;
            count++;
        } else if (pos < itemCount - 1 && fixPos < 0) {
            pos++;
            count--;
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            currentItem = pos;
        }
        scrollingOffset = offset - count * height;
        // An offset above the view height is folded by it: a view of 200 and an offset of 450 give
        // 50 + 200 = 250.
        if (scrollingOffset > getHeight()) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, the width is that of the current item's view measured without
        // constraints, or 0 when there are no items.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = 0;
            if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
                View item = viewAdapter.getItem(currentItem, null, itemsLayout);
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                width = item.getMeasuredWidth();
            }
        }
        // Asks for visibleItems rows, fitted by resolveSize to the parent's height spec.
        int height = resolveSize(getItemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int height = getItemHeight();
        int count = viewAdapter.getItemsCount();
        // One extra row on each side fills the edges while the wheel sits between items: 5 visible
        // rows give half 3, so 7 rows are drawn.
        int half = visibleItems / 2 + 1;
        int centerTop = (getHeight() - height) / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // The adapter gets no view to reuse. The row is sized exactly to the view width and
            // row height at the origin, then moved into place by the canvas translation.
            View item = viewAdapter.getItem(index, null, itemsLayout);
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), height);
            canvas.save();
            canvas.translate(0, centerTop + i * height + scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
        if (drawShadows) {
            if (topShadow == null) {
                // Built lazily, and again after setShadowColor. The bottom gradient runs bottom to
                // top so both start dark at the outer edge, and each covers one row.
                topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
                bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
            }
            topShadow.setBounds(0, 0, getWidth(), height);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true still consumes the events, so the parent's onTouchEvent does not receive
        // them while the wheel cannot turn.
        if (!isEnabled() || !canScroll || viewAdapter == null) {
            return true;
        }
        // During a drag, this stops a scrolling parent from taking over the gesture.
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.onTouchEvent(event);
    }
}

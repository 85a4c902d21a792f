/*
 * Measures and places children in wrapped rows. onMeasure and onLayout walk the visible children
 * with the same rule: a child starts a new row when adding its width plus margins would pass the
 * inner width. Rows past maxShowlines are dropped while measuring, where the walk stops, and get
 * zero bounds during layout. Children must carry MarginLayoutParams, and the generate and check
 * overrides supply them.
 */
package com.fenvadex.module.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right in rows, starting a new row where a child no longer fits.
 * Rows beyond {@link #setMaxShowlines(int)} are not shown.
 */
public class FlowLayout extends ViewGroup {

    /**
     * The default allows any number of rows.
     */
    private int maxShowlines = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxShowlines(int maxShowlines) {
        this.maxShowlines = maxShowlines;
        // Asks for a new layout so the new limit takes effect at the next measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width nothing wraps, and every child goes into one row.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full spec with no width used up, so a single
            // child may be as wide as the parent.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The first visible child always opens row one. For example, with 300px available and
            // children of 120, 120 and 100, the first row reaches 240 and the third child would
            // make it 340, so it opens row two.
            if (lines == 0 || lineWidth + cw > available) {
                // Once the limit is reached the loop stops, so later children are not measured in
                // this pass.
                if (lines >= maxShowlines) {
                    break;
                }
                // A finished row's height is added only when the next row opens; the last row's
                // height is added after the loop.
                height += lineHeight;
                lines++;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += cw;
                lineHeight = Math.max(lineHeight, ch);
            }
            // The width tracks the widest row seen so far.
            width = Math.max(width, lineWidth);
        }
        height += lineHeight;
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // An EXACTLY width is kept as given. Otherwise the widest row is used, capped by the spec
        // size, but a size of zero leaves the content width. The height goes through resolveSize.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(width, widthSize == 0 ? width : widthSize),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually assigned, which may differ from the width the measure spec
        // offered.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The same wrapping rule as onMeasure, with x counted from the left padding.
            if (lines == 0 || x - getPaddingLeft() + cw > available) {
                if (lines >= maxShowlines) {
                    // Zero bounds hide a child past the row limit while it stays attached.
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                // The first row starts at the top padding; each later row moves down by the
                // tallest child of the previous row.
                if (lines > 0) {
                    y += lineHeight;
                }
                lines++;
                x = getPaddingLeft();
                lineHeight = 0;
            }
            // Children are placed at the row's top plus their own top margin, so shorter children
            // align to the top of the row.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // MarginLayoutParams lets margins be read from XML and makes the casts in onMeasure and
        // onLayout hold.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}

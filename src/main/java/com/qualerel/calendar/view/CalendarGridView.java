package com.qualerel.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Stacks child rows vertically: a header row first, then rows of square cells.
 */
public class CalendarGridView extends ViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Paint dividerPaint = new Paint();

    public CalendarGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.dividerPaint.setColor(Color.RED);
    }

    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        // The first child added while the grid is empty must be a CalendarRowView, or the cast
        // throws. That child becomes the header, whatever index it is given.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(index), layoutParams}, this, changeQuickRedirect, false, 33245, new Class[]{View.class, Integer.TYPE, ViewGroup.LayoutParams.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The first row is the header row.
        if (getChildCount() == 0) {
            ((CalendarRowView) view).setIsHeaderRow(true);
        }
        super.addView(view, index, layoutParams);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 33246, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Width is rounded down to a multiple of seven square cells.
        int size = (View.MeasureSpec.getSize(widthMeasureSpec) / 7) * 7;
        // Rows get the rounded width exactly and cells are size/7 tall. For example, width 1000
        // gives size 994 and rows 142 high.
        int widthSpec = View.MeasureSpec.makeMeasureSpec((size / 7) * 7, View.MeasureSpec.EXACTLY);
        int cellHeightSpec = View.MeasureSpec.makeMeasureSpec(size / 7, View.MeasureSpec.EXACTLY);
        int childCount = getChildCount();
        int totalHeight = 0;
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            // Invisible and gone rows add no height.
            if (childAt.getVisibility() == View.VISIBLE) {
                if (index == 0) {
                    // The header may be shorter than a cell row but at most one cell high.
                    measureChild(childAt, widthSpec, View.MeasureSpec.makeMeasureSpec(size / 7, View.MeasureSpec.AT_MOST));
                } else {
                    measureChild(childAt, widthSpec, cellHeightSpec);
                }
                totalHeight += childAt.getMeasuredHeight();
            }
        }
        // The view reports itself 2 px wider than the rows, e.g. 996 for size 994.
        setMeasuredDimension(size + 2, totalHeight);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 33247, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Rows are stacked from the top of this view.
        int rowTop = 0;
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            int rowBottom = childAt.getMeasuredHeight() + rowTop;
            // Every child is placed, whatever its visibility. The horizontal bounds span this
            // view's own width from 0, while tops start at 0.
            childAt.layout(0, rowTop, right - left, rowBottom);
            rowTop = rowBottom;
        }
    }
}

package com.qualerel.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.qualerel.calendar.CalendarCellClickListener;

import java.util.Calendar;

/**
 * One row of a {@link CalendarGridView}: its children side by side in equal columns (seven, one per
 * weekday). A click on a {@link CalendarCellView} of a selectable day reaches the row's
 * {@link CalendarCellClickListener} with that day; the header row takes no clicks.
 */
public class CalendarRowView extends ViewGroup implements View.OnClickListener {
    private boolean isHeaderRow;
    private CalendarCellClickListener cellClickListener;

    public CalendarRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsHeaderRow(boolean isHeaderRow) {
        this.isHeaderRow = isHeaderRow;
    }

    public void setCellClickListener(CalendarCellClickListener listener) {
        this.cellClickListener = listener;
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        child.setOnClickListener(this);
        super.addView(child, index, params);
    }

    /** Cells are square, as wide as a column; the header row is as tall as its tallest title. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cellSize = count == 0 ? 0 : width / count;
        int cellWidthSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        int cellHeightSpec = isHeaderRow ? heightMeasureSpec : cellWidthSpec;
        int height = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(cellWidthSpec, cellHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        int cellWidth = count == 0 ? 0 : (right - left) / count;
        int height = bottom - top;
        for (int i = 0; i < count; i++) {
            getChildAt(i).layout(i * cellWidth, 0, (i + 1) * cellWidth, height);
        }
    }

    @Override
    public void onClick(View v) {
        if (isHeaderRow || cellClickListener == null || !(v instanceof CalendarCellView)) {
            return;
        }
        MonthCellDescriptor descriptor = ((CalendarCellView) v).getDescriptor();
        if (descriptor == null || !descriptor.isSelectable()) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(descriptor.getDate());
        cellClickListener.onCellClick(calendar);
    }
}

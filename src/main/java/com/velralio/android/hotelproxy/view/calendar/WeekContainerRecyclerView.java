/*
 * A RecyclerView that installs a vertical LinearLayoutManager in each constructor, so rows stack
 * top to bottom without the caller setting a layout manager. It also holds a week count set from
 * outside.
 */
package com.velralio.android.hotelproxy.view.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

public class WeekContainerRecyclerView extends RecyclerView {
    /**
     * Starts at 0 and changes only through setWeekCount.
     */
    private int weekCount = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    public WeekContainerRecyclerView(Context context) {
        // LinearLayoutManager(context) defaults to vertical, non-reversed layout.
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setWeekCount(int mWeekCount) {
        this.weekCount = mWeekCount;
    }

    public WeekContainerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public WeekContainerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(context));
    }
}

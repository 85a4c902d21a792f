/*
 * Sets up a vertical list that shows a WeekViewAdapterNew2 and works as a date picker. The list
 * stays empty until setRangePickerParams or setSinglePickerParams runs. Each of these builds a new
 * adapter in range or single-date mode, attaches it and jumps to the adapter's own scroll
 * position. The other setters pass data on to that adapter. smoothM animates a chosen item to the
 * top of the list.
 */
package com.velralio.lib.ui.view.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Description：日历选择列
 */
public class DatePickerRecyclerView2 extends RecyclerView {
    /**
     * Passed to every PatchProxy.proxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Kept so that getLastVisibleItemPosition and smoothM can read the visible range.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Null until a setup method runs, and each setup call replaces it with a new instance.
     */
    private WeekViewAdapterNew2 mWeekViewAdapterNew;

    public DatePickerRecyclerView2(Context context) {
        // Each constructor passes on to the three-argument one, so init runs exactly once.
        this(context, null);
    }

    public DatePickerRecyclerView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerRecyclerView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // If PatchProxy reports the call as supported, the rest of the body is skipped. Each
        // method below checks first in the same way.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6582, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(this.mLayoutManager);
        // Saved so the setup methods can build the adapter later.
        this.mContext = context;
    }

    private void scrollToPos(int position) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6587, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.mWeekViewAdapterNew != null) {
            // Does nothing until an adapter exists. Positions past the end are pulled back to the
            // last item, and negative positions skip the scroll.
            if (position >= this.mWeekViewAdapterNew.getItemCount()) {
                // Example: with 12 items, 20 becomes 11. With 0 items this gives -1, so the check
                // below skips the scroll.
                position = this.mWeekViewAdapterNew.getItemCount() - 1;
            }
            if (position < 0) {
                return;
            }
            // Jumps with no animation.
            scrollToPosition(position);
        }
    }

    public int getLastVisibleItemPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6589, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Gives the adapter index of the last visible item, or RecyclerView.NO_POSITION (-1) when
        // nothing is laid out.
        return this.mLayoutManager.findLastVisibleItemPosition();
    }

    public void setExtendMap(Map<String, ExtendEntity> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 6585, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must run after a setup method, because this forwards to the adapter that the setup
        // method creates.
        this.mWeekViewAdapterNew.setExtendMap(map);
    }

    /**
     * Range mode. The adapter gets the selectable bounds, the chosen start and end, their mark
     * texts and the listener. Any previous adapter is dropped.
     */
    public void setRangePickerParams(Calendar availableStartCalendar, Calendar availableEndCalendar, Calendar startCalendar, Calendar endCalendar, String startDateMarkText, String endDateMarkText, OnDatePickerListener onDatePickerListener, boolean hashMorningTimeFunc) {
        if (PatchProxy.proxy(new Object[]{availableStartCalendar, availableEndCalendar, startCalendar, endCalendar, startDateMarkText, endDateMarkText, onDatePickerListener, new Byte(hashMorningTimeFunc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6583, new Class[]{Calendar.class, Calendar.class, Calendar.class, Calendar.class, String.class, String.class, OnDatePickerListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mWeekViewAdapterNew = new WeekViewAdapterNew2(this.mContext, availableStartCalendar, availableEndCalendar, startCalendar, endCalendar, startDateMarkText, endDateMarkText, onDatePickerListener, hashMorningTimeFunc);
        setAdapter(this.mWeekViewAdapterNew);
        // The adapter is assigned first because scrollToPos does nothing while the field is null.
        // The adapter's position is clamped there.
        scrollToPos(this.mWeekViewAdapterNew.getScrollPosition());
    }

    public void setRestWorkDayList(List<GetStatutoryHoliday.StatutoryHoliday> restWorkDayList) {
        if (PatchProxy.proxy(new Object[]{restWorkDayList}, this, changeQuickRedirect, false, 6586, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list, or a call made before setup, leaves the adapter's holiday data as
        // it was.
        if (restWorkDayList != null && restWorkDayList.size() != 0 && this.mWeekViewAdapterNew != null) {
            this.mWeekViewAdapterNew.setRestWorkDayList(restWorkDayList);
        }
    }

    /**
     * Single-date mode. It works like the range setup but takes one checked date, one mark text
     * and a flag for showing the lunar calendar.
     */
    public void setSinglePickerParams(boolean showLunar, Calendar availableStartCalendar, Calendar availableEndCalendar, Calendar checkedCalendar, String checkedDateMarkText, OnDatePickerListener onDatePickerListener, boolean hashMorningTimeFunc) {
        if (PatchProxy.proxy(new Object[]{new Byte(showLunar ? (byte) 1 : (byte) 0), availableStartCalendar, availableEndCalendar, checkedCalendar, checkedDateMarkText, onDatePickerListener, new Byte(hashMorningTimeFunc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6584, new Class[]{Boolean.TYPE, Calendar.class, Calendar.class, Calendar.class, String.class, OnDatePickerListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mWeekViewAdapterNew = new WeekViewAdapterNew2(this.mContext, showLunar, availableStartCalendar, availableEndCalendar, checkedCalendar, checkedDateMarkText, onDatePickerListener, hashMorningTimeFunc);
        setAdapter(this.mWeekViewAdapterNew);
        scrollToPos(this.mWeekViewAdapterNew.getScrollPosition());
    }

    public void smoothM(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6588, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stops any scroll in progress, so the visible range read next does not move during the
        // calculation.
        stopScroll();
        int firstVisiblePosition = this.mLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = this.mLayoutManager.findLastVisibleItemPosition();
        // Example: visible items 10 to 15. A target of 12 is child 2, and scrolling by its top
        // brings it to the top of the list. A target of 10 or below, or above 15, is handed to
        // smoothScrollToPosition instead.
        if (position <= firstVisiblePosition) {
            smoothScrollToPosition(position);
        } else if (position <= lastVisiblePosition) {
            // Target is on screen: scroll it to the top by its current offset
            smoothScrollBy(0, getChildAt(position - firstVisiblePosition).getTop());
        } else {
            smoothScrollToPosition(position);
        }
    }
}

/*
 * Hosts a date picker list backed by WeekViewAdapterNew2, for either a single date or a start and
 * end pair. Both setters build a fresh adapter from their arguments, attach it, and scroll to its
 * checked position through scrollToPos, which clamps to the item count. The holiday list and
 * extension map go to the current adapter. They therefore belong after a setter call, and the
 * previous adapter loses them when a later setter replaces it.
 */
package com.velralio.android.hotelproxy.view.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class DatePickerRecyclerView2 extends RecyclerView {
    /**
     * Vertical linear layout set in init. Its visible positions drive smoothM and
     * getLastVisibleItemPosition.
     */
    private LinearLayoutManager mLayoutManager;

    private Context mContext;

    private WeekViewAdapterNew2 mWeekViewAdapterNew;

    public DatePickerRecyclerView2(Context context) {
        this(context, null);
    }

    public DatePickerRecyclerView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerRecyclerView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        mLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(mLayoutManager);

        mContext = context;
    }

    /**
     * 设置单选日期
     */
    public void setSinglePickerParams(
            boolean showLunar,
            Calendar performStartCalendar,
            Calendar performEndCalendar,
            Calendar performCheckedCalendar,
            String startMarkText,
            OnDatePickerListener onDatePickerListener,
            boolean hashMorningTimeFunc) {
        // hashMorningTimeFunc is passed to the adapter unchanged; this view never reads it.
        mWeekViewAdapterNew = new WeekViewAdapterNew2(
                mContext,
                showLunar,
                performStartCalendar,
                performEndCalendar,
                performCheckedCalendar,
                startMarkText,
                onDatePickerListener,
                hashMorningTimeFunc);
        setAdapter(mWeekViewAdapterNew);
        scrollToPos(mWeekViewAdapterNew.getCheckedPosition());
    }


    /**
     * 设置区间选择：入住、离店日期
     */
    public void setRangePickerParams(
            Calendar performStartDate,
            Calendar performEndDate,
            Calendar performCheckedDate,
            Calendar performCheckedEndDate,
            String startDateMarkText,
            String endDateMarkText,
            OnDatePickerListener onDatePickerListener,
            boolean hashMorningTimeFunc) {
        // Replacing the adapter leaves behind the holidays and extension map given to the previous
        // one.
        mWeekViewAdapterNew = new WeekViewAdapterNew2(
                mContext,
                performStartDate,
                performEndDate,
                performCheckedDate,
                performCheckedEndDate,
                startDateMarkText,
                endDateMarkText,
                onDatePickerListener,
                hashMorningTimeFunc);
        setAdapter(mWeekViewAdapterNew);
        // Scrolling comes after setAdapter so the clamp uses the new item count.
        scrollToPos(mWeekViewAdapterNew.getCheckedPosition());
    }


    /**
     * Positions at or beyond the item count become the last item; negative positions do not scroll.
     */
    private void scrollToPos(int position) {
        if (null != mWeekViewAdapterNew) {
            if (position >= mWeekViewAdapterNew.getItemCount()) {
                position = mWeekViewAdapterNew.getItemCount() - 1;
            }
            // An empty adapter clamps to -1, which returns here without scrolling.
            if (position < 0) {
                return;
            }
            scrollToPosition(position);
        }
    }

    public int getLastVisibleItemPosition() {
        return mLayoutManager.findLastVisibleItemPosition();
    }

    // 平滑滚动到指定位置
    public void smoothM(int n) {
        // Stops any fling first so the smooth scroll does not compete with it.
        stopScroll();
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // A visible target is child n minus firstItem, and scrolling by its top aligns it with
            // the list's top edge. For example, with first visible 2 and n 4, child 2 is used.
            int top = getChildAt(n - firstItem).getTop();
            smoothScrollBy(0, top);
        } else {
            smoothScrollToPosition(n);
        }
    }

    public void setRestWorkDayList(List<GetStatutoryHoliday.StatutoryHoliday> list) {
        // Null or empty lists return early, leaving the adapter's current holidays unchanged.
        if (list == null || list.size() == 0) {
            return;
        }

        if (mWeekViewAdapterNew!=null) {
            mWeekViewAdapterNew.setStatutoryHolidays(list);
        }
    }

    public void setExtendMap(Map<String, ExtendEntity> map) {
        // There is no null check here, so call this only after a setter has created the adapter.
        mWeekViewAdapterNew.setExtendEntityMap(map);
    }
}

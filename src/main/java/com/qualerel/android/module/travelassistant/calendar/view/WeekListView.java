/*
 * Shows the inherited mDayCellList as a list of week rows. init chunks the days into Weeks of
 * seven in list order, and the adapter puts an optional WeekDayView at position 0 and a WeekView
 * for each week after it. No alignment by weekday is done here, so the first day in mDayCellList
 * always sits in the first column.
 */
package com.qualerel.android.module.travelassistant.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qualerel.android.module.travelassistant.calendar.ICalendarManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of week rows over the calendar's days, seven a row, under the optional week-day row.
 */
public class WeekListView<T> extends CalendarListView<T> {
    public WeekDayView.WeekDayListener mWeekDayListener;
    public WeekView.WeekViewListener<T> mWeekViewListener;

    private boolean showWeekDay;
    private final List<WeekView.Week<T>> weeks = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // The count is worked out on each call, so setShowWeekDay needs only a refresh. With
            // the week-day row shown, it takes position 0 and position p shows week p - 1.
            return weeks.size() + (showWeekDay ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (showWeekDay && position == 0) {
                return new WeekDayView(getContext(), mWeekDayListener, mFirstDayOfWeek);
            }
            return new WeekView<>(getContext(), mWeekViewListener, weeks.get(position - (showWeekDay ? 1 : 0)), mCalendarManager);
        }
    };

    public WeekListView(Context context) {
        super(context);
        setAdapter(adapter);
    }

    public WeekListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    public WeekListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAdapter(adapter);
    }

    public void setListener(WeekDayView.WeekDayListener weekDayListener, WeekView.WeekViewListener<T> weekViewListener) {
        mWeekDayListener = weekDayListener;
        mWeekViewListener = weekViewListener;
        refresh();
    }

    public void setShowWeekDay(boolean showWeekDay) {
        this.showWeekDay = showWeekDay;
        refresh();
    }

    /** Groups the days into weeks of seven. */
    @Override
    public void init() {
        weeks.clear();
        for (int i = 0; i < mDayCellList.size(); i++) {
            // A new week starts at every seventh day, so the last week holds the remainder: 10
            // days give one week of 7 and one of 3. init does not refresh, so call refresh after
            // it.
            if (i % 7 == 0) {
                weeks.add(new WeekView.Week<T>());
            }
            weeks.get(weeks.size() - 1).getDayCellList().add(mDayCellList.get(i));
        }
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setCalendarManager(ICalendarManager<T> calendarManager) {
        mCalendarManager = calendarManager;
    }
}

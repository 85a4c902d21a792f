/*
 * Turns a start month and a month count into one scrolling list. init builds, for each month, rows
 * of seven DayCells that start on mFirstDayOfWeek, and fills the shared mDayCellList,
 * mStartDayCell and mEndDayCell with that month's own days only. buildRows then flattens the weeks
 * into the rows list that the adapter reads, adding header, week-day and footer markers as the
 * show flags ask. A show flag change rebuilds only the rows, while set rebuilds the days too.
 * Every change ends in notifyDataSetChanged, and getView builds each row's view anew without
 * reusing convertView.
 */
package com.qualerel.android.module.travelassistant.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qualerel.android.module.travelassistant.calendar.ICalendarManager;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A list of months: for each month its optional header, the optional week-day row, its week rows
 * (the days of other months in them are fillers, type 1) and its optional footer.
 */
public class MonthListView<T> extends CalendarListView<T> {
    /**
     * These are read in getView each time a row view is built, so a change shows only after the
     * next refresh; setListener does that refresh itself.
     */
    public MonthListListener mMonthListListener;
    public WeekDayView.WeekDayListener mWeekDayListener;
    public WeekView.WeekViewListener<T> mWeekViewListener;

    private boolean showWeekDay;
    private boolean showMonthHeader;
    private boolean showMonthFooter;
    private int startYear;
    private int startMonth;
    private int monthCount;
    /** The months' weeks, a list per month. */
    private final List<List<WeekView.Week<T>>> monthWeeks = new ArrayList<>();
    /** The rows: an int[]{kind, year, month} for a header (0), the week-day row (1) or a footer (2), or a week. */
    private final List<Object> rows = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = rows.get(position);
            if (row instanceof WeekView.Week) {
                return new WeekView<>(getContext(), mWeekViewListener, (WeekView.Week<T>) row, mCalendarManager);
            }
            int[] item = (int[]) row;
            if (item[0] == 1) {
                return new WeekDayView(getContext(), mWeekDayListener, mFirstDayOfWeek);
            }
            // With no listener, or when its factory returns null, a bare empty View stands in so
            // the position still has a view, and binding is skipped. Header and footer get the
            // month as 1-12, as buildRows stored it.
            View view = mMonthListListener == null ? null
                    : item[0] == 0 ? mMonthListListener.newMonthHeaderView() : mMonthListListener.newMonthFooterView();
            if (view == null) {
                return new View(getContext());
            }
            if (item[0] == 0) {
                mMonthListListener.bindMonthHeaderView(view, item[1], item[2]);
            } else {
                mMonthListListener.bindMonthFooterView(view, item[1], item[2]);
            }
            return view;
        }
    };

    public interface MonthListListener {
        View newMonthHeaderView();

        View newMonthFooterView();

        void bindMonthHeaderView(View view, int year, int month);

        void bindMonthFooterView(View view, int year, int month);
    }

    public MonthListView(Context context) {
        super(context);
        setAdapter(adapter);
    }

    public MonthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    public MonthListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAdapter(adapter);
    }

    public void setListener(MonthListListener monthListListener, WeekDayView.WeekDayListener weekDayListener, WeekView.WeekViewListener<T> weekViewListener) {
        mMonthListListener = monthListListener;
        mWeekDayListener = weekDayListener;
        mWeekViewListener = weekViewListener;
        refresh();
    }

    public void setShowWeekDay(boolean showWeekDay) {
        this.showWeekDay = showWeekDay;
        buildRows();
    }

    public void setShowMonthHeader(boolean showMonthHeader) {
        this.showMonthHeader = showMonthHeader;
        buildRows();
    }

    public void setShowMonthFooter(boolean showMonthFooter) {
        this.showMonthFooter = showMonthFooter;
        buildRows();
    }

    /** Shows monthCount months from year/month (1-12). */
    public void set(int year, int month, int monthCount) {
        this.startYear = year;
        this.startMonth = month;
        this.monthCount = monthCount;
        init();
        refresh();
    }

    /** Makes the days of the months and their weeks. */
    @Override
    public void init() {
        // mStartDayCell ends as the first day of the first month and mEndDayCell as the last day
        // of the last month, since mStartDayCell is set once while every in-month cell overwrites
        // mEndDayCell.
        mDayCellList.clear();
        monthWeeks.clear();
        mStartDayCell = null;
        mEndDayCell = null;
        for (int m = 0; m < monthCount; m++) {
            Calendar first = Calendar.getInstance();
            first.clear();
            // clear() resets the time fields so the dates compare by day. Calendar months are
            // 0-based, hence startMonth - 1, and adding m months rolls over the year: start
            // 11/2024 with m = 2 gives January 2025.
            first.set(startYear, startMonth - 1, 1);
            first.add(Calendar.MONTH, m);
            int month = first.get(Calendar.MONTH);
            Calendar day = (Calendar) first.clone();
            // Steps back to the first column. mFirstDayOfWeek must be a Calendar day-of-week value
            // (1-7) or this never stops; if the 1st already falls there, no step is taken.
            while (day.get(Calendar.DAY_OF_WEEK) != mFirstDayOfWeek) {
                day.add(Calendar.DATE, -1);
            }
            List<WeekView.Week<T>> weeks = new ArrayList<>();
            // The before-first test keeps the first row going when it starts in the previous
            // month, and the loop stops once a row ends and the next day is in the next month. For
            // example, a 30-day month whose 1st is in the last column gives six rows: six fillers
            // and the 1st, then the 2nd to the 29th in rows two to five, then the 30th and six
            // fillers.
            while (day.get(Calendar.MONTH) == month || day.before(first)) {
                WeekView.Week<T> week = new WeekView.Week<>();
                for (int i = 0; i < 7; i++) {
                    DayCell<T> cell = new DayCell<>(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE));
                    // Only this month's days go into mDayCellList, so each day is listed once even
                    // though it may also show as a filler in the next or previous month's row.
                    if (day.get(Calendar.MONTH) == month) {
                        mDayCellList.add(cell);
                        if (mStartDayCell == null) {
                            mStartDayCell = cell;
                        }
                        mEndDayCell = cell;
                    } else {
                        cell.setDayType(DayCell.TYPE_OUTSIDE);
                    }
                    week.getDayCellList().add(cell);
                    day.add(Calendar.DATE, 1);
                }
                weeks.add(week);
            }
            monthWeeks.add(weeks);
        }
        buildRows();
    }

    private void buildRows() {
        // The rows are rebuilt from monthWeeks alone, so the show setters change the list without
        // recreating the days or losing their statuses.
        rows.clear();
        for (int m = 0; m < monthWeeks.size(); m++) {
            // Index 6 of the first row always lies in the month, because that row holds the 1st
            // and ends within the month's first seven days. Index 0 may be a filler from the
            // previous month.
            DayCell<T> first = monthWeeks.get(m).get(0).getDayCellList().get(6);
            if (showMonthHeader) {
                rows.add(new int[]{0, first.getYear(), first.getMonth()});
            }
            if (showWeekDay) {
                // The week-day marker carries no date, since WeekDayView needs only
                // mFirstDayOfWeek.
                rows.add(new int[]{1, 0, 0});
            }
            rows.addAll(monthWeeks.get(m));
            if (showMonthFooter) {
                rows.add(new int[]{2, first.getYear(), first.getMonth()});
            }
        }
        refresh();
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setCalendarManager(ICalendarManager<T> calendarManager) {
        // This only stores the manager. Week rows built after the next refresh get it, because
        // each WeekView takes the manager when it is constructed.
        mCalendarManager = calendarManager;
    }
}

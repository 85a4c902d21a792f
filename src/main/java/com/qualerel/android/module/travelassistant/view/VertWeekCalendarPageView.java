/*
 * buildDays lays out six months from the start month as one flat mDayCellList padded to whole
 * weeks. It records a WeekEntity for each week and, in monthWeeks, the week that holds each
 * month's 1st. init builds a fixed page of weekCount rows of TextViews, and refresh rebinds those
 * same views to the weeks from position onward, so turning only changes position and calls
 * refresh. Vertical drags are summed by a GestureDetector and turn by whole months through
 * turnMonth, setCurrentMonthIndex and scrollToPosition, which clamps position and reports it to
 * the listener.
 */
package com.qualerel.android.module.travelassistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.android.module.travelassistant.R;
import com.qualerel.android.module.travelassistant.calendar.ICalendarManager;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.android.module.travelassistant.calendar.view.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A calendar of week rows paged vertically: a row of week days, then a page of rows (a week each,
 * seven day cells) over the months from the one set on. A vertical drag past the threshold turns to
 * the next or the previous month; a tap on a day hands it to the calendar manager.
 */
public class VertWeekCalendarPageView<T> extends CalendarView<T> {
    private static final int MONTH_COUNT = 6;
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * All weeks in order. Entry k has firstDayIndex 7k, since each week adds exactly seven cells.
     */
    private final List<WeekEntity> weeks = new ArrayList<>();
    /**
     * A subset of weeks, one per month in order, found in weeks by identity through indexOf.
     */
    private final List<WeekEntity> monthWeeks = new ArrayList<>();
    private LinearLayout weekDayRow;
    private final List<TextView[]> rows = new ArrayList<>();
    private int startYear;
    private int startMonth;
    private int weekCount = 6;
    /**
     * Index in weeks of the week in the page's top row.
     */
    private int position;
    private float rowHeight;
    private float thresholdScrollHeight;
    private int rowScrollTime;
    private VertWeekCalendarListener listener;
    private GestureDetector gestureDetector;
    /**
     * Drag distance summed since the last touch-down or month turn; it is positive when the finger
     * moves up.
     */
    private float scrolled;

    public interface VertWeekCalendarListener {
        void onScrollToPosition(int position, WeekEntity weekEntity);
    }

    /** One week row: the month it stands for and the index of its first day in mDayCellList. */
    public static class WeekEntity {
        public int year;
        public int month;
        public int firstDayIndex;

        public WeekEntity(int year, int month, int firstDayIndex) {
            this.year = year;
            this.month = month;
            this.firstDayIndex = firstDayIndex;
        }
    }

    public VertWeekCalendarPageView(Context context) {
        super(context);
        create();
    }

    public VertWeekCalendarPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        create();
    }

    private void create() {
        setOrientation(VERTICAL);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // This is reset on each touch-down, so a new touch starts with nothing counted and
                // onInterceptTouchEvent does not take it.
                scrolled = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrolled += distanceY;
                // Each time the threshold is crossed, the view turns one month and the sum
                // restarts; dragging upward goes to the next month. With the default threshold of
                // 0, any vertical movement turns a month.
                if (Math.abs(scrolled) > thresholdScrollHeight) {
                    turnMonth(scrolled > 0 ? 1 : -1);
                    scrolled = 0;
                }
                return true;
            }
        });
        Calendar today = Calendar.getInstance();
        set(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, weekCount);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // The gesture is taken from the child cells only once a vertical drag has built up, so
        // plain taps still reach the cells' click listeners.
        return Math.abs(scrolled) > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setRowHeight(float rowHeight) {
        // Rebuilds the row views with the new height, then rebinds them to the current page.
        this.rowHeight = rowHeight;
        init();
        refresh();
    }

    public void setThresholdScrollHeight(float thresholdScrollHeight) {
        this.thresholdScrollHeight = thresholdScrollHeight;
    }

    /** Time in ms that turning by one row takes. */
    public void setRowScrollTime(int rowScrollTime) {
        this.rowScrollTime = rowScrollTime;
    }

    public void setVertWeekCalendarListener(VertWeekCalendarListener listener) {
        this.listener = listener;
    }

    /** Starts the calendar at the first week of year/month (1-12), with weekCount rows a page. */
    public void set(int year, int month, int weekCount) {
        this.startYear = year;
        this.startMonth = month;
        // A count of 0 or less falls back to 6 rows a page.
        this.weekCount = weekCount > 0 ? weekCount : 6;
        // The order matters: days and weeks come first, then the row views, then
        // scrollToPosition(0) binds the first page and tells the listener.
        buildDays();
        init();
        scrollToPosition(0);
    }

    public DayCell<T> getLastValidDayCell() {
        return mEndDayCell;
    }

    /** Turns to the first week of the month at index (0 the month set on). */
    public void setCurrentMonthIndex(int index) {
        // Indexes outside the six months are ignored, so turning past the first or last month does
        // nothing.
        if (index >= 0 && index < monthWeeks.size()) {
            scrollToPosition(weeks.indexOf(monthWeeks.get(index)));
        }
    }

    private void turnMonth(int step) {
        // Picks the last month whose first week is at or above the top row, which is the month at
        // the top. For example, month weeks at 0, 4 and 9 with position 5 give current 1, and step
        // 1 then turns to week 9.
        int current = 0;
        for (int i = 0; i < monthWeeks.size(); i++) {
            if (weeks.indexOf(monthWeeks.get(i)) <= position) {
                current = i;
            }
        }
        setCurrentMonthIndex(current + step);
    }

    private void scrollToPosition(int target) {
        // Clamps position so that a full page stays in range. With 27 weeks and 6 rows, the
        // highest top row is 21, so the last month's first week may land lower on the page; fewer
        // weeks than rows give 0.
        position = Math.max(0, Math.min(target, Math.max(0, weeks.size() - weekCount)));
        refresh();
        // The listener gets the clamped position, which can differ from target.
        if (listener != null && position < weeks.size()) {
            listener.onScrollToPosition(position, weeks.get(position));
        }
    }

    /** The days from the first day of the first week of the start month to the last day of the range. */
    private void buildDays() {
        mDayCellList.clear();
        weeks.clear();
        monthWeeks.clear();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(startYear, startMonth - 1, 1);
        // last is the final day of the sixth month: one day before the 1st six months on.
        Calendar last = (Calendar) first.clone();
        last.add(Calendar.MONTH, MONTH_COUNT);
        last.add(Calendar.DATE, -1);
        Calendar day = (Calendar) first.clone();
        // Backs up to the first column, so the cells before the 1st are fillers from the previous
        // month.
        while (day.get(Calendar.DAY_OF_WEEK) != mFirstDayOfWeek) {
            day.add(Calendar.DATE, -1);
        }
        mStartDayCell = null;
        // Past last, the loop goes on until the list size is a multiple of seven, so the final
        // week is filled out with trailing fillers.
        while (!day.after(last) || mDayCellList.size() % 7 != 0) {
            if (mDayCellList.size() % 7 == 0) {
                Calendar weekEnd = (Calendar) day.clone();
                weekEnd.add(Calendar.DATE, 6);
                // A week whose last day is day 1 to 7 of a month contains that month's 1st. Such a
                // week is labelled with that month and marked as its month week, while other weeks
                // take the month of their first day. The after-last test keeps a trailing week
                // that holds the seventh month's 1st out of monthWeeks.
                boolean newMonth = weekEnd.get(Calendar.DATE) <= 7 && !weekEnd.after(last);
                Calendar shown = newMonth ? weekEnd : day.before(first) ? first : day;
                WeekEntity week = new WeekEntity(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1, mDayCellList.size());
                weeks.add(week);
                if (newMonth) {
                    monthWeeks.add(week);
                }
            }
            DayCell<T> cell = new DayCell<>(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE));
            // Only days from first to last are range days; the rest are fillers and show blank.
            // mStartDayCell ends as the start month's 1st and mEndDayCell as the last day of the
            // sixth month.
            boolean inRange = !day.before(first) && !day.after(last);
            cell.setDayType(inRange ? DayCell.TYPE_DAY : DayCell.TYPE_OUTSIDE);
            if (inRange) {
                if (mStartDayCell == null) {
                    mStartDayCell = cell;
                }
                mEndDayCell = cell;
            }
            mDayCellList.add(cell);
            day.add(Calendar.DATE, 1);
        }
    }

    /** Builds the week-day row and the rows of one page. */
    @Override
    public void init() {
        // Drops the old row views. The new rows stay unbound until refresh runs, which set and
        // setRowHeight both do.
        removeAllViews();
        rows.clear();
        weekDayRow = new LinearLayout(getContext());
        for (int i = 0; i < 7; i++) {
            TextView text = newCell();
            // WEEK_DAYS starts at Sunday because Calendar.SUNDAY is 1. With mFirstDayOfWeek =
            // Calendar.MONDAY (2), column 0 gets index 1 and column 6 gets index 0, so Sunday
            // comes last.
            text.setText(WEEK_DAYS[(mFirstDayOfWeek - 1 + i) % 7]);
            weekDayRow.addView(text, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekDayRow);
        // A rowHeight of 0 or less leaves the rows at wrap_content.
        int height = rowHeight > 0 ? (int) rowHeight : LayoutParams.WRAP_CONTENT;
        for (int r = 0; r < weekCount; r++) {
            LinearLayout row = new LinearLayout(getContext());
            TextView[] cells = new TextView[7];
            for (int i = 0; i < 7; i++) {
                cells[i] = newCell();
                row.addView(cells[i], new LinearLayout.LayoutParams(0, height, 1));
            }
            rows.add(cells);
            addView(row);
        }
    }

    private TextView newCell() {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setMinHeight(1);
        return text;
    }

    /** Shows the days of the page with their statuses. */
    @Override
    public void refresh() {
        for (int r = 0; r < rows.size(); r++) {
            int weekIndex = position + r;
            for (int i = 0; i < 7; i++) {
                // Rows past the last week get null and show blank. Within weeks every index is
                // valid, because each week holds seven cells.
                int dayIndex = weekIndex < weeks.size() ? weeks.get(weekIndex).firstDayIndex + i : -1;
                bindCell(rows.get(r)[i], dayIndex >= 0 && dayIndex < mDayCellList.size() ? mDayCellList.get(dayIndex) : null);
            }
        }
    }

    private void bindCell(TextView text, final DayCell<T> cell) {
        // The TextViews are reused across pages, so a blank cell must clear the text, background,
        // click listener and tag left from its previous day.
        if (cell == null || cell.getDayType() == DayCell.TYPE_OUTSIDE) {
            text.setText("");
            text.setBackgroundResource(0);
            text.setOnClickListener(null);
            text.setClickable(false);
            text.setTag(null);
            return;
        }
        text.setTag(cell);
        text.setText(String.valueOf(cell.getDay()));
        int status = cell.getStatus();
        // Text colour by status: 1 gets the invalid colour; 3, 4, 6 and 7 get the selected colour;
        // 2 and 5 get the holiday colour when data is bound and the plain colour otherwise.
        // Background: 5 gets the range colour, 3, 4, 6 and 7 get green, and the others get none,
        // so a range start shows selected text on green.
        int textColor = status == 1 ? R.color.trav5_calendar_invalid
                : status >= 3 && status != 5 ? R.color.trav5_calendar_selected_text
                : cell.getData() != null ? R.color.trav5_calendar_holiday : R.color.trav5_calendar_text;
        text.setTextColor(getResources().getColor(textColor));
        text.setBackgroundResource(status == 5 ? R.color.trav5_calendar_range_bg
                : status >= 3 ? R.color.main_green : 0);
        // Every range day gets a click listener, invalid ones too. The manager is read at tap
        // time, so setCalendarManager takes effect without a refresh.
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCalendarManager != null) {
                    mCalendarManager.onDayCellClick(cell);
                }
            }
        });
    }

    @Override
    public void setCalendarManager(ICalendarManager<T> iCalendarManager) {
        mCalendarManager = iCalendarManager;
    }
}

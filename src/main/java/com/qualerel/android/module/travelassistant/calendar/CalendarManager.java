package com.qualerel.android.module.travelassistant.calendar;

import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.android.module.travelassistant.calendar.view.ICalendarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the selection of one or more calendar views: a single day (select mode 1) or a continuous
 * range (modes 3 and 5), and hands each tapped, bound or iterated day to its listener.
 */
public class CalendarManager<T> implements ICalendarManager<T> {
    private final List<ICalendarView<T>> calendarViews = new ArrayList<>();
    private CalendarManagerListener listener;
    private int selectMode = 1;
    private DayCell<T> selectedDayCell;
    private ContinuousSelectItem<T> selectedContinuousItem;

    public interface CalendarManagerListener {
        void onPostDayCellClick(DayCell dayCell);

        void onBindData(DayCell dayCell);

        boolean blockDayCellClick(DayCell dayCell);

        void iterator(DayCell dayCell);
    }

    public void addCalendarView(ICalendarView<T> view) {
        view.setCalendarManager(this);
        calendarViews.add(view);
    }

    /** Manages these views in place of the ones it had. */
    public void setCalendarViewList(List<? extends ICalendarView<T>> views) {
        calendarViews.clear();
        for (ICalendarView<T> view : views) {
            addCalendarView(view);
        }
    }

    public void setCalendarManagerListener(CalendarManagerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public DayCell<T> getSelectedDayCell() {
        return selectedDayCell;
    }

    public ContinuousSelectItem<T> getSelectedContinuousItem() {
        return selectedContinuousItem;
    }

    public void setDefaultForSingle(DayCell<T> dayCell) {
        selectedDayCell = dayCell;
    }

    public void setDefaultForContinuous(ContinuousSelectItem<T> item) {
        selectedContinuousItem = item;
    }

    /** Hands the dated cells to every view, which binds each of its days to them. */
    public void setData(List<DayCell<T>> dayCells) {
        for (ICalendarView<T> view : calendarViews) {
            view.setData(dayCells);
            view.refresh();
        }
    }

    /** Lets the listener go over every day, then marks the selection and redraws. */
    public void foreach() {
        for (ICalendarView<T> view : calendarViews) {
            view.foreach();
            applySelection(view);
            view.refresh();
        }
    }

    /** Drops the selection. */
    public void reset() {
        selectedDayCell = null;
        selectedContinuousItem = null;
        foreach();
    }

    private void applySelection(ICalendarView<T> view) {
        if (selectMode == 1) {
            view.onDayCellChanged(selectedDayCell, false);
        } else if (selectMode == 3 || selectMode == 5) {
            view.onContinuousItemChanged(selectedContinuousItem, false);
        }
    }

    @Override
    public void iterator(DayCell<T> dayCell) {
        if (listener != null) {
            listener.iterator(dayCell);
        }
    }

    @Override
    public void onBindData(DayCell<T> dayCell) {
        if (listener != null) {
            listener.onBindData(dayCell);
        }
    }

    /**
     * A tap on an invalid day, or one the listener blocks, changes nothing. In a continuous mode the
     * first tap starts a range and the second ends it (a day before the start starts it anew).
     */
    @Override
    public void onDayCellClick(DayCell<T> dayCell) {
        if (dayCell == null || dayCell.getStatus() == 1 || (listener != null && listener.blockDayCellClick(dayCell))) {
            return;
        }
        if (selectMode == 1) {
            selectedDayCell = dayCell;
        } else if (selectMode == 3 || selectMode == 5) {
            ContinuousSelectItem<T> item = selectedContinuousItem;
            if (item == null || item.startDayCell == null || item.endDayCell != null
                    || CalendarTool.isBefore(dayCell, item.startDayCell)) {
                item = new ContinuousSelectItem<>();
                item.startDayCell = dayCell;
            } else {
                item.endDayCell = dayCell;
            }
            selectedContinuousItem = item;
        }
        foreach();
        if (listener != null) {
            listener.onPostDayCellClick(dayCell);
        }
    }
}

/*
 * Builds one row's views once, in the constructor: the listener's optional header, then a
 * horizontal strip with one view per DayCell in list order, then the optional footer, each bound
 * right after it is made. Nothing rebinds these views later, so a status change shows only when a
 * new WeekView is built. With a null listener the view stays empty.
 */
package com.qualerel.android.module.travelassistant.calendar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualerel.android.module.travelassistant.calendar.ICalendarManager;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.android.module.travelassistant.calendar.model.IWeekCell;

import java.util.ArrayList;
import java.util.List;

/**
 * One week row: seven day cells made and bound by the listener, with its optional header and
 * footer. A tap on a day of the calendar's range goes to the calendar manager.
 */
public class WeekView<T> extends LinearLayout {

    public interface WeekViewListener<T> {
        View newWeekHeaderView();

        View newDayCellView();

        View newWeekFooterView();

        void bindWeekHeaderView(View view, IWeekCell<T> weekCell);

        void bindDayCellView(View view, DayCell<T> dayCell);

        void bindWeekFooterView(View view, IWeekCell<T> weekCell);
    }

    /** The seven days of a week. */
    public static class Week<T> implements IWeekCell<T> {
        /**
         * The list is mutable and filled by its callers; nothing in this class keeps it at seven
         * entries.
         */
        private final List<DayCell<T>> dayCells = new ArrayList<>();

        @Override
        public List<DayCell<T>> getDayCellList() {
            return dayCells;
        }
    }

    public WeekView(Context context, WeekViewListener<T> listener, IWeekCell<T> week, final ICalendarManager<T> manager) {
        super(context);
        setOrientation(VERTICAL);
        if (listener == null) {
            return;
        }
        View header = listener.newWeekHeaderView();
        if (header != null) {
            listener.bindWeekHeaderView(header, week);
            addView(header);
        }
        LinearLayout row = new LinearLayout(context);
        for (final DayCell<T> dayCell : week.getDayCellList()) {
            View cell = listener.newDayCellView();
            listener.bindDayCellView(cell, dayCell);
            // Width 0 with weight 1 splits the strip evenly between the cells. The height comes
            // from layout params the listener set on the cell, or wrap_content if there are none.
            ViewGroup.LayoutParams params = cell.getLayoutParams();
            row.addView(cell, new LayoutParams(0, params != null ? params.height : LayoutParams.WRAP_CONTENT, 1));
            // Only days of the range get a click listener, so filler cells ignore taps. A null
            // manager is checked at tap time, and the tap then does nothing.
            if (dayCell.getDayType() == DayCell.TYPE_DAY) {
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (manager != null) {
                            manager.onDayCellClick(dayCell);
                        }
                    }
                });
            }
        }
        addView(row);
        View footer = listener.newWeekFooterView();
        if (footer != null) {
            listener.bindWeekFooterView(footer, week);
            addView(footer);
        }
    }
}

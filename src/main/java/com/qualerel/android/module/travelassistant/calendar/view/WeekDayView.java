package com.qualerel.android.module.travelassistant.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of week-day names, starting at the calendar's first day of the week; its listener makes
 * and binds each name's view and the row's optional header and footer.
 */
public class WeekDayView extends LinearLayout {

    public interface WeekDayListener {
        View newDayOfWeekHeaderView();

        View newDayOfWeekCellView();

        View newDayOfWeekFooterView();

        void bindDayOfWeekHeaderView(View view);

        /** dayOfWeek as Calendar.SUNDAY (1) to Calendar.SATURDAY (7). */
        void bindDayOfWeekCellView(View view, int dayOfWeek);

        void bindDayOfWeekFooterView(View view);
    }

    public WeekDayView(Context context, WeekDayListener listener, int firstDayOfWeek) {
        super(context);
        setOrientation(VERTICAL);
        if (listener == null) {
            return;
        }
        View header = listener.newDayOfWeekHeaderView();
        if (header != null) {
            listener.bindDayOfWeekHeaderView(header);
            addView(header);
        }
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            View cell = listener.newDayOfWeekCellView();
            listener.bindDayOfWeekCellView(cell, (firstDayOfWeek - 1 + i) % 7 + 1);
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row);
        View footer = listener.newDayOfWeekFooterView();
        if (footer != null) {
            listener.bindDayOfWeekFooterView(footer);
            addView(footer);
        }
    }
}

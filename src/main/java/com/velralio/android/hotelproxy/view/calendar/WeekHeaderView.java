package com.velralio.android.hotelproxy.view.calendar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The row of weekday names (日 一 ... 六) above the hotel calendars: the UI library's week header.
 */
public class WeekHeaderView extends com.velralio.lib.ui.view.calendar.WeekHeaderView {
    public WeekHeaderView(Context context) {
        super(context);
    }

    public WeekHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

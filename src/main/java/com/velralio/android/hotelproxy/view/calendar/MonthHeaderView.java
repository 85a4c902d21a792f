package com.velralio.android.hotelproxy.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.base.utils.DensityUtil;

import java.util.Calendar;

/**
 * The title row of one month in the calendar lists ("2026年05月"). The first month of a list sits
 * right under the week header, so it drops the gap that separates later months.
 */
public class MonthHeaderView extends TextView {
    private final int monthGap;

    public MonthHeaderView(Context context) {
        super(context);
        monthGap = DensityUtil.dipToPx(context, 12);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#333333"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTypeface(Typeface.DEFAULT_BOLD);
        setMinHeight(DensityUtil.dipToPx(context, 40));
        setPadding(0, monthGap, 0, 0);
    }

    public void setParams(Calendar monthCalendar) {
        if (monthCalendar == null) {
            return;
        }
        setText(CalendarUtils.formatYearMonth(monthCalendar.get(Calendar.YEAR), monthCalendar.get(Calendar.MONTH)));
    }

    public void isFirst(boolean first) {
        setPadding(0, first ? 0 : monthGap, 0, 0);
    }
}

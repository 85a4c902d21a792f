/*
 * Three NumberPickers share this class as their listener. Any wheel change rebuilds the date from
 * the changed wheel plus the current values of the other two. updatePickers then clamps that date
 * into the minimum and maximum and narrows each wheel's range. The date and bound setters all end
 * in updatePickers, so the wheels keep matching current.
 */
package com.qualerel.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year, month and day wheels side by side. Months are 1-based (1 = January). The shown date always
 * stays within the minimum and maximum dates that are set.
 */
public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private static final long DEFAULT_MIN = -2208988800000L; // 1900-01-01
    private static final long DEFAULT_MAX = 4102444800000L; // 2100-01-01
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final Calendar minDate = Calendar.getInstance();
    private final Calendar maxDate = Calendar.getInstance();
    /**
     * The shown date; the getters read it, and updatePickers clamps it.
     */
    private final Calendar current = Calendar.getInstance();

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The default bounds are set before the wheels are built. updatePickers runs last, once
        // all three pickers exist, because it touches each of them.
        minDate.setTimeInMillis(DEFAULT_MIN);
        maxDate.setTimeInMillis(DEFAULT_MAX);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
        updatePickers();
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setOnValueChangedListener(this);
        // Zero width with weight 1 gives each wheel a third of the row.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows year-month-day (month 1-based), moved into the allowed range. */
    public void setDate(int year, int month, int day) {
        // clear drops the time of day. The day is set after the month so it can be capped to that
        // month's length.
        current.clear();
        current.set(year, month - 1, 1);
        // setDate(2023, 2, 31) yields 28 February instead of rolling over into March.
        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        updatePickers();
    }

    public void setMinDate(long date) {
        minDate.setTimeInMillis(date);
        updatePickers();
    }

    public void setMaxDate(long date) {
        maxDate.setTimeInMillis(date);
        updatePickers();
    }

    public int getYear() {
        return current.get(Calendar.YEAR);
    }

    /** The month shown, 1-based. */
    public int getMonth() {
        return current.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return current.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only the wheel that moved takes its new value. Moving the month from 1 to 2 with day 31
        // keeps 31, which setDate then caps to 28 or 29.
        int year = picker == yearPicker ? newVal : getYear();
        int month = picker == monthPicker ? newVal : getMonth();
        int day = picker == dayPicker ? newVal : getDay();
        setDate(year, month, day);
    }

    private void updatePickers() {
        // Clamps to the bound's full instant, including its time of day.
        if (current.before(minDate)) {
            current.setTimeInMillis(minDate.getTimeInMillis());
        } else if (current.after(maxDate)) {
            current.setTimeInMillis(maxDate.getTimeInMillis());
        }
        int year = getYear();
        int month = getMonth();
        setRange(yearPicker, minDate.get(Calendar.YEAR), maxDate.get(Calendar.YEAR), year);
        // Month limits apply only in a boundary year. With a minimum of 2020-05-10, year 2020
        // starts the month wheel at 5, while 2021 starts it at 1.
        int minMonth = year == minDate.get(Calendar.YEAR) ? minDate.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == maxDate.get(Calendar.YEAR) ? maxDate.get(Calendar.MONTH) + 1 : 12;
        setRange(monthPicker, minMonth, maxMonth, month);
        // Day limits apply only when the boundary month itself is shown, so May 2020 starts the
        // day wheel at 10.
        boolean minMonthShown = year == minDate.get(Calendar.YEAR) && month == minMonth;
        boolean maxMonthShown = year == maxDate.get(Calendar.YEAR) && month == maxMonth;
        int minDay = minMonthShown ? minDate.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = maxMonthShown ? maxDate.get(Calendar.DAY_OF_MONTH) : current.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(dayPicker, minDay, maxDay, getDay());
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        // The minimum is lowered first, so min never exceeds max on the way.
        picker.setMinValue(Math.min(min, picker.getMinValue()));
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setValue(value);
    }
}

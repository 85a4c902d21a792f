package com.qualerel.android.module.travelassistant.calendar.extend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.android.module.scrollcalendar.entity.obj.HolidayCalendarObject;
import com.qualerel.android.module.travelassistant.R;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;

/**
 * How a day of the trip calendar shows: a selected day (status 3, 4, 6, 7) on a green square, a day
 * inside a range (5) on a light one; its number ("今天" for today) grey when it can't be picked, white
 * when selected, red on a holiday; "休" under a holiday.
 */
public class TCCalendarUIAdapter {

    public static <T> void bindDayBackground(ImageView imageView, DayCell<T> dayCell) {
        int status = dayCell.getStatus();
        if (status >= 3) {
            imageView.setImageResource(status == 5 ? R.color.trav5_calendar_range_bg : R.color.main_green);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /** compareToday: today compared with the day (0 when the day is today). */
    public static <T> void bindDayText(TextView textView, DayCell<T> dayCell, int compareToday, TCCalendarListener<T> listener) {
        int status = dayCell.getStatus();
        textView.setText(compareToday == 0 ? "今天" : String.valueOf(dayCell.getDay()));
        int color = status == 1 ? R.color.trav5_calendar_invalid
                : status >= 3 && status != 5 ? R.color.trav5_calendar_selected_text
                : dayCell.getData() != null ? R.color.trav5_calendar_holiday : R.color.trav5_calendar_text;
        textView.setTextColor(textView.getResources().getColor(color));
        textView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onBindDayText(textView, dayCell);
        }
    }

    public static <T extends HolidayCalendarObject> void bindDayTips(TextView textView, DayCell<T> dayCell) {
        if (dayCell.getData() != null) {
            textView.setText("休");
            textView.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows a scrolling calendar from which a web page picks one day, and returns that day to the
 * caller as a Calendar. startActivityForResult stores the page's parameters under EXTRA_PARAMS,
 * and onCreate reads them back. onCreate turns startDate and endDate into firstDay and lastDay and
 * builds the calendar view and its CalendarManager. The manager's iterator callback marks the days
 * outside firstDay..lastDay, and tapping a day sets RESULT_OK with that day and closes the screen.
 */
package com.qualerel.android.module.webapp.activity.scrollcalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.travelassistant.calendar.CalendarManager;
import com.qualerel.android.module.travelassistant.calendar.CalendarTool;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.android.module.travelassistant.view.VertWeekCalendarPageView;
import com.qualerel.android.module.webapp.entity.datetime.params.PickCommonCalendarParamsObject;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.date.DateTimeUtils;

import java.util.Calendar;

/**
 * The web container's calendar page (_tc_ntv_datetime.pick_common_calendar): the days from the
 * page's startDate to its endDate (yyyy-MM-dd; from today when none is given) can be picked, its
 * selectedDate is marked, and the tapped day goes back as the Calendar extra "selectedDate".
 */
public class WebappCalendarActivity extends BaseActionBarActivity {
    private static final String EXTRA_PARAMS = "pickCommonCalendar";

    /**
     * The iterator callback reads these bounds. firstDay is always set, and lastDay is null when
     * the page gave no endDate.
     */
    private DayCell<Object> firstDay;
    private DayCell<Object> lastDay;

    public static void startActivityForResult(Activity activity, H5CallTObject<PickCommonCalendarParamsObject> params, int requestCode) {
        Intent intent = new Intent(activity, WebappCalendarActivity.class);
        intent.putExtra(EXTRA_PARAMS, params.param);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to empty params, which gives the default title and a range
        // starting today.
        PickCommonCalendarParamsObject params = (PickCommonCalendarParamsObject) getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (params == null) {
            params = new PickCommonCalendarParamsObject();
        }
        setActionBarTitle(TextUtils.isEmpty(params.title) ? "选择日期" : params.title);
        firstDay = toDayCell(TextUtils.isEmpty(params.startDate) ? DateGetter.getInstance().getCalendar() : parse(params.startDate));
        lastDay = TextUtils.isEmpty(params.endDate) ? null : toDayCell(parse(params.endDate));

        VertWeekCalendarPageView<Object> calendarView = new VertWeekCalendarPageView<>(this);
        // The view opens at firstDay's month, which toDayCell has already made 1-based.
        calendarView.set(firstDay.getYear(), firstDay.getMonth(), 6);
        // Each row is one seventh of the screen width. A 1080 px wide screen gives rows of 154.3
        // px and a scroll threshold of 308.6 px, which is two rows.
        calendarView.setRowHeight(getResources().getDisplayMetrics().widthPixels / 7f);
        calendarView.setThresholdScrollHeight(getResources().getDisplayMetrics().widthPixels / 7f * 2);
        setContentView(calendarView);

        final CalendarManager<Object> calendarManager = new CalendarManager<>();
        calendarManager.addCalendarView(calendarView);
        calendarManager.setCalendarManagerListener(new CalendarManager.CalendarManagerListener() {
            @Override
            public void onPostDayCellClick(DayCell dayCell) {
                Intent data = new Intent();
                // Calendar is Serializable, so the whole picked day travels in the result extra.
                data.putExtra("selectedDate", toCalendar(dayCell));
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onBindData(DayCell dayCell) {
            }

            @Override
            public boolean blockDayCellClick(DayCell dayCell) {
                // This listener never blocks a tap.
                return false;
            }

            @Override
            public void iterator(DayCell dayCell) {
                // Days before firstDay or after lastDay get status 1.
                if (CalendarTool.isBefore(dayCell, firstDay) || CalendarTool.isAfter(dayCell, lastDay)) {
                    dayCell.setStatus(1);
                }
            }
        });
        if (!TextUtils.isEmpty(params.selectedDate)) {
            // The preselected day is set before foreach runs.
            calendarManager.setDefaultForSingle(toDayCell(parse(params.selectedDate)));
        }
        calendarManager.foreach();
    }

    private static Calendar parse(String date) {
        Calendar calendar = DateGetter.getInstance().getCalendar();
        // Starts from DateGetter's calendar and replaces its time with the parsed date.
        calendar.setTime(DateTimeUtils.parseDate(date));
        return calendar;
    }

    private static DayCell<Object> toDayCell(Calendar calendar) {
        // Calendar.MONTH counts from 0, so a date in March (2) becomes DayCell month 3.
        return new DayCell<>(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    }

    private static Calendar toCalendar(DayCell<?> dayCell) {
        Calendar calendar = DateGetter.getInstance().getCalendar();
        // Reverses toDayCell by going through CalendarTool's Date for the day.
        calendar.setTime(CalendarTool.toDate(dayCell));
        return calendar;
    }
}

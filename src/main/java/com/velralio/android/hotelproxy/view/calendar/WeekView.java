/*
 * A calendar week row for the first adapter that reuses WeekViewNew's drawing and narrows only its
 * two setCalendarParams overloads. Each overload passes every argument on unchanged and adds false
 * as the final one. The row also remembers the page name handed to setFromPage.
 */
package com.velralio.android.hotelproxy.view.calendar;

import android.content.Context;

import com.velralio.android.hotelproxy.view.calendar.enums.PickTypeEnum;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The week row of the first calendar adapter (WeekViewAdapter): the row that WeekViewNew draws,
 * set without the early-morning check-in display, for the page the picker was opened from.
 */
public class WeekView extends WeekViewNew {
    private String fromPage;

    public WeekView(Context context) {
        super(context);
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * Range form: the available window bounds which days can be picked, and the start and end
     * calendars each get their own mark text.
     */
    public void setCalendarParams(PickTypeEnum pickType, Calendar availableStart, Calendar availableEnd, Calendar startCalendar,
                                  Calendar endCalendar, String startDateMarkText, String endDateMarkText, WeekViewEntity weekViewEntity,
                                  List<GetStatutoryHoliday.StatutoryHoliday> restWorkDayList) {
        setCalendarParams(pickType, availableStart, availableEnd, startCalendar, endCalendar, startDateMarkText, endDateMarkText,
                weekViewEntity, restWorkDayList, false);
    }

    /**
     * Single-date form: one checked day with its mark, an optional lunar line, and extendMap,
     * whose entries the row looks up by day key.
     */
    public void setCalendarParams(PickTypeEnum pickType, boolean showLunar, Calendar availableStart, Calendar availableEnd,
                                  Calendar checkedCalendar, String checkedDateMarkText, WeekViewEntity weekViewEntity,
                                  List<GetStatutoryHoliday.StatutoryHoliday> restWorkDayList, Map<String, ExtendEntity> extendMap) {
        setCalendarParams(pickType, showLunar, availableStart, availableEnd, checkedCalendar, checkedDateMarkText, weekViewEntity,
                restWorkDayList, extendMap, false);
    }
}

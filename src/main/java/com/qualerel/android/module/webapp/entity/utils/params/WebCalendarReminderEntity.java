/*
 * Bridge parameters for adding a calendar reminder from a web page. parseEntity converts the date
 * strings and the lead time into a CalendarReminder.ReminderInfo, and ResultObject carries the
 * status string returned to the page.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.android.module.calendarremind.CalendarReminder;
import com.qualerel.simplebridge.base.BaseParamsObject;
import com.qualerel.utils.date.DateTools;
import com.qualerel.utils.string.StringConversionUtil;

import java.text.ParseException;

public class WebCalendarReminderEntity extends BaseParamsObject {
    public String title;//006 标题
    public String forwardAlarmSecond;//006 提前提醒时间，单位：秒
    public String startDate;//006 开始时间（yyyy-MM-dd HH:mm:ss）
    public String endDate;//006 结束时间（yyyy-MM-dd HH:mm:ss）
    public String notes;//口不用传 备注
    public String location;//口不用传 地点

    public static class ResultObject {
        public String status;
    }

    /**
     * Returns null when either date fails DateTools.dateFormat parsing; other exceptions, such as
     * those from a null entity, are not caught here.
     */
    public static CalendarReminder.ReminderInfo parseEntity(WebCalendarReminderEntity entity) {
        CalendarReminder.ReminderInfo ret = null;
        try {
            long start = DateTools.dateFormat.parse(entity.startDate).getTime();
            long end = DateTools.dateFormat.parse(entity.endDate).getTime();
            // The lead time is in seconds and is later multiplied by 1000L in long arithmetic, so
            // 600 becomes 600000 ms.
            long alertDate = StringConversionUtil.parseIntFromDouble(entity.forwardAlarmSecond);
            // 秒转毫秒
            ret = new CalendarReminder.ReminderInfo(entity.title, entity.notes, start, end, alertDate * 1000L);
            // The location is set after construction because the constructor takes no location
            // argument.
            ret.location = entity.location;

        } catch (ParseException e) {
            return null;
        }
        return ret;
    }
}

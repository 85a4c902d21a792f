/*
 * Date or time picking parameters, nested under dateTimeInfo: the range start and end, the preset
 * value, the title and the interval, all strings.
 */
package com.qualerel.android.module.webapp.entity.datetime.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 选日期/时间参数
 */
public class GetDateTimeParamsObject extends BaseParamsObject {
    public DateTimeInfo dateTimeInfo;

    public static class DateTimeInfo {
        public String startTime;
        public String endTime;
        public String selectTime;
        public String title;
        public String timeInterval;
    }
}

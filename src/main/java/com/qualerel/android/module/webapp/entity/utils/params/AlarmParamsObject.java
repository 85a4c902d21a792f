/*
 * Wraps one nested AlarmInfoObject whose url, start time, repeat interval, title and content are
 * all strings; alarmInfo itself starts null and is not created here.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 提醒参数
 */
public class AlarmParamsObject extends BaseParamsObject {
    public AlarmInfoObject alarmInfo;

    public static class AlarmInfoObject {
        public String alarmUrl;
        public String alarmStartTime;
        public String repeatInterval;
        public String alarmTitle;
        public String alarmContent;
    }
}

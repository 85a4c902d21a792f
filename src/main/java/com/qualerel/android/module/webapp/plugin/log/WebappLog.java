/*
 * Serializable record of one log entry with public mutable fields. Both constructors stamp time
 * with the current formatted time, so time reflects creation, not dispatch or display.
 */
package com.qualerel.android.module.webapp.plugin.log;

import com.qualerel.utils.date.DateTimeUtils;

import java.io.Serializable;

public class WebappLog implements Serializable{
    public LogCatManger.ELogType type;
    public String time;
    public String summary;
    public String details;
    public String key;

    public WebappLog() {
        this.time = DateTimeUtils.formatNow();
    }

    public WebappLog(LogCatManger.ELogType type, String summary, String details, String key) {
        this.type = type;
        this.summary = summary;
        this.details = details;
        this.key = key;
        this.time = DateTimeUtils.formatNow();
    }
}

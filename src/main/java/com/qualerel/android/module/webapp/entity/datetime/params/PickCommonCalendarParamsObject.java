/*
 * Serializable so that WebappCalendarActivity can pass it as an Intent extra. Each date is a
 * string that is parsed there.
 */
package com.qualerel.android.module.webapp.entity.datetime.params;

import com.qualerel.simplebridge.base.BaseParamsObject;
import java.io.Serializable;

/**
 * 通用日历参数
 */
public class PickCommonCalendarParamsObject extends BaseParamsObject implements Serializable {
    public String startDate;
    public String endDate;
    public String selectedDate;
    public String title;
}

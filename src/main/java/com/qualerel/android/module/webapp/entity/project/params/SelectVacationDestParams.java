/*
 * Vacation destination parameters: the departure city id, line type, start city object, entrance
 * and return flag, all strings.
 */
package com.qualerel.android.module.webapp.entity.project.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 度假目的地参数
 */
public class SelectVacationDestParams extends BaseParamsObject {
    public String departCityId;
    public String lineType;
    public String startCityObject;
    public String entrance;
    public String isReturn;
}

package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A mileage cloud entitlement that the fill-in page offers (type 5: a free room).
 */
public class EntitlementCloudInfo implements Serializable {
    public int entitlementType;
    private boolean isClick;
    private List<DayUpperLimitInfo> dayUpperLimit;

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public List<DayUpperLimitInfo> getDayUpperLimit() {
        return dayUpperLimit;
    }

    public void setDayUpperLimit(List<DayUpperLimitInfo> dayUpperLimit) {
        this.dayUpperLimit = dayUpperLimit;
    }
}

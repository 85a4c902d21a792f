package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A row of a filter group on the hotel list: the object it stands for (mostly a FilterItemResult)
 * and the name of the group it belongs to.
 */
public class HotelSearchChildDataInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Object tag;
    private String parentName;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}

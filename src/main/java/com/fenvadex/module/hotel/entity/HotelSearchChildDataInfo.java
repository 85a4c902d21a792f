package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * One item of the hotel search's filters: its name, its filter result (the tag) and its parent.
 */
public class HotelSearchChildDataInfo implements Serializable {
    private static final long serialVersionUID = 1;
    private String name;
    private Object tag;
    private HotelSearchChildDataInfo parent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public HotelSearchChildDataInfo getParent() {
        return parent;
    }

    public void setParent(HotelSearchChildDataInfo parent) {
        this.parent = parent;
    }
}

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
    // The name of the filter group (e.g. trade area) and whether the row is chosen on its panel.
    private String groupTypeName;
    private boolean select;

    // The name and the parent item that the hotel map sets.
    private String name;
    private HotelSearchChildDataInfo parent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HotelSearchChildDataInfo getParent() {
        return parent;
    }

    public void setParent(HotelSearchChildDataInfo parent) {
        this.parent = parent;
    }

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

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One item of the hotel list's filters (area, distance, star, brand, ...) as the filter service
 * answers it: its type and id, its name, where it is shown and the trace token of the suggestion
 * that led to it. Two items are the same filter when type, id and name match.
 */
public class FilterItemResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public int typeId;
    public int filterId;
    public String filterName;
    public int showPosition;
    private String traceToken;
    private String parentTypeName;
    private boolean take2Area;
    /** The items under this one (a group's filters, e.g. the distances of the distance filter). */
    private List<FilterItemResult> filterList;
    /** Whether the item is ticked on the filter page. */
    private boolean selected;

    // The place that the hotel map draws for the filter.
    public HotelGeoInfo filterGeo;

    // The name that the list's sort panel shows for a sort item
    private String sortingName;

    public FilterItemResult getSelf() {
        return this;
    }

    public String getSortingName() {
        return sortingName;
    }

    public void setSortingName(String sortingName) {
        this.sortingName = sortingName;
    }

    public HotelGeoInfo getFilterGeo() {
        return filterGeo;
    }

    public void setFilterGeo(HotelGeoInfo filterGeo) {
        this.filterGeo = filterGeo;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getTraceToken() {
        return traceToken;
    }

    public void setTraceToken(String traceToken) {
        this.traceToken = traceToken;
    }

    public String getParentTypeName() {
        return parentTypeName;
    }

    public void setParentTypeName(String parentTypeName) {
        this.parentTypeName = parentTypeName;
    }

    public boolean isTake2Area() {
        return take2Area;
    }

    public void setTake2Area(boolean take2Area) {
        this.take2Area = take2Area;
    }

    public List<FilterItemResult> getFilterList() {
        if (filterList == null) {
            filterList = new ArrayList<>();
        }
        return filterList;
    }

    public void setFilterList(List<FilterItemResult> filterList) {
        this.filterList = filterList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FilterItemResult that = (FilterItemResult) o;
        return typeId == that.typeId && filterId == that.filterId && Objects.equals(filterName, that.filterName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(typeId, filterId, filterName);
    }
}

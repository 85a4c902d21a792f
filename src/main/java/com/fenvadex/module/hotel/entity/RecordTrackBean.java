/*
 * Holds one chosen filter for tracking: three levels of names, a numeric id and a type. Unlike the
 * entity classes beside it, this is a plain mutable bean that does not implement Serializable.
 */
package com.fenvadex.module.hotel.entity;

/** One chosen filter as the list's filter tracking records it: its names from group to item, its id and type. */
public class RecordTrackBean {
    private String filterName1;
    private String filterName2;
    private String filterName3;
    /**
     * Stays 0 when unset, and the bean can't tell that apart from a real id of 0.
     */
    private int filterId;
    private int filterTypeId;

    public String getFilterName1() {
        return filterName1;
    }

    public void setFilterName1(String filterName1) {
        this.filterName1 = filterName1;
    }

    public String getFilterName2() {
        return filterName2;
    }

    public void setFilterName2(String filterName2) {
        this.filterName2 = filterName2;
    }

    public String getFilterName3() {
        return filterName3;
    }

    public void setFilterName3(String filterName3) {
        this.filterName3 = filterName3;
    }

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public int getFilterTypeId() {
        return filterTypeId;
    }

    public void setFilterTypeId(int filterTypeId) {
        this.filterTypeId = filterTypeId;
    }
}

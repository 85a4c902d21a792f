package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A chosen filter of the hotel search (an area, a landmark), with the place it stands for.
 */
public class FilterItemResult implements Serializable {
    private static final long serialVersionUID = 1;
    public int filterId;
    public int typeId;
    public HotelGeoInfo filterGeo;

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public HotelGeoInfo getFilterGeo() {
        return filterGeo;
    }

    public void setFilterGeo(HotelGeoInfo filterGeo) {
        this.filterGeo = filterGeo;
    }
}

package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The filter service's answer for a city: its filter groups (trade areas, districts, places,
 * distances, ...), each a FilterItemResult whose filterList holds the group's items, and the
 * filter types under which the distance filter is greyed.
 */
public class HotelFilterInfoResp implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<FilterItemResult> filterList;
    public List<Integer> distanceGreyFilterIds;
}

package com.fenvadex.module.hotel.fragment;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The URL parameters of the simple hotel list page, as HotelSimpleListFragment receives them in
 * its arguments under "hotelMap".
 */
public class HotelSimpleListBundleMap implements Serializable {
    private HashMap<String, Object> hotelMap;

    public HashMap<String, Object> getHotelMap() {
        return hotelMap;
    }

    public void setHotelMap(HashMap<String, Object> hotelMap) {
        this.hotelMap = hotelMap;
    }
}

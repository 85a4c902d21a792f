package com.fenvadex.module.hotel.hotellist;

import androidx.lifecycle.ViewModel;

import com.fenvadex.module.hotel.entity.HotelSearchParam;

/**
 * The hotel list page's state that its filter panels share: the search's city.
 */
public class HotelListViewModel extends ViewModel {
    private HotelSearchParam cityInfo;

    /** The list's search, which names its city; null before the list has one. */
    public HotelSearchParam getCityInfo() {
        return cityInfo;
    }

    public void setCityInfo(HotelSearchParam cityInfo) {
        this.cityInfo = cityInfo;
    }
}

package com.fenvadex.module.hotel.hotellist;

import androidx.lifecycle.ViewModel;

import com.velralio.android.hotelcontainer.constans.AreaType;
import com.fenvadex.module.hotel.entity.HotelFilterRemakeInfo;
import com.fenvadex.module.hotel.entity.HotelSearchParam;

/**
 * The hotel list page's state that its filter panels share: the search's city, its region, the
 * filters already applied and the page the list was opened from.
 */
public class HotelListViewModel extends ViewModel {
    private HotelSearchParam cityInfo;
    private AreaType areaType = AreaType.MAINLAND;
    private HotelFilterRemakeInfo filterRemakeInfo;
    private String pageSource;

    /** The list's search, which names its city; null before the list has one. */
    public HotelSearchParam getCityInfo() {
        return cityInfo;
    }

    public void setCityInfo(HotelSearchParam cityInfo) {
        this.cityInfo = cityInfo;
    }

    public AreaType getAreaType() {
        return areaType;
    }

    public void setAreaType(AreaType areaType) {
        this.areaType = areaType;
    }

    public HotelFilterRemakeInfo getFilterRemakeInfo() {
        return filterRemakeInfo;
    }

    public void setFilterRemakeInfo(HotelFilterRemakeInfo filterRemakeInfo) {
        this.filterRemakeInfo = filterRemakeInfo;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }
}

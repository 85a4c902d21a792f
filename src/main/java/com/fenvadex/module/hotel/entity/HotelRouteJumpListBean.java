/*
 * Carries a request to open the hotel list: the home page's jump data, the search parameters, the
 * filters to preset, the hotels to pin, a keyword and entry markers. The class has only getters
 * and no method in it assigns a field, so each field holds only what is written into it from
 * outside, and otherwise null or false.
 */
package com.fenvadex.module.hotel.entity;

import com.fenvadex.module.hotel.hotelhome.bean.HotelHomeJumpBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A jump to the hotel list: the search, its area and filters, the keyword and where it came from.
 */
public class HotelRouteJumpListBean implements Serializable {
    private HotelHomeJumpBean hotelHomeJumpBean;
    private HotelSearchParam hotelSearchParam;
    private String fromHour;
    private boolean isGat;
    private boolean isGlobal;
    private String isInner;
    private String ifId;
    private String mustTopMhotelIds;
    private HotelSearchChildDataInfo filterGroup;
    /**
     * filterGroup is a single row while filterList holds several; each is read on its own.
     */
    private ArrayList<HotelSearchChildDataInfo> filterList;
    private HotelKeyword hotelKeyword;

    public HotelHomeJumpBean getHotelHomeJumpBean() { return hotelHomeJumpBean; }
    public HotelSearchParam getHotelSearchParam() { return hotelSearchParam; }
    public String getFromHour() { return fromHour; }
    public boolean isGat() { return isGat; }
    public boolean isGlobal() { return isGlobal; }
    public String getIsInner() { return isInner; }
    public String getIfId() { return ifId; }
    public String getMustTopMhotelIds() { return mustTopMhotelIds; }
    public HotelSearchChildDataInfo getFilterGroup() { return filterGroup; }
    public ArrayList<HotelSearchChildDataInfo> getFilterList() { return filterList; }
    public HotelKeyword getHotelKeyword() { return hotelKeyword; }
}

package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** A hotel of the hotel list as the list service answers it. */
public class HotelListItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String hotelId;
    private String cityID;
    private boolean recommendHotel;
    private RecallReason newRecallReason;
    /** Set by the search store when the user has opened this hotel today. */
    public boolean isHotelBrowser;

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public boolean isRecommendHotel() {
        return recommendHotel;
    }

    public void setRecommendHotel(boolean recommendHotel) {
        this.recommendHotel = recommendHotel;
    }

    public RecallReason getNewRecallReason() {
        return newRecallReason;
    }

    public void setNewRecallReason(RecallReason newRecallReason) {
        this.newRecallReason = newRecallReason;
    }
}

package com.fenvadex.module.hotel.entity;

import com.fenvadex.module.hotel.hotelorder.bean.HuabeiInstalmentInfo;

import java.io.Serializable;
import java.math.BigDecimal;

/** A hotel of the hotel list as the list service answers it. */
public class HotelListItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String hotelId;
    private String cityID;
    private boolean recommendHotel;
    private RecallReason newRecallReason;
    /** Set by the search store when the user has opened this hotel today. */
    public boolean isHotelBrowser;
    /** 0 once the list's refresher has the hotel's current price. */
    public int refreshStatus;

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

    // The members that the hotel map reads of the hotels around a hotel.
    public HuabeiInstalmentInfo instalmentInfo;
    private String hotelName;
    private double lowestPriceSubCoupon;
    private BigDecimal commentScore;
    private String commentDes;
    private CoordinatesInfo hotelLocationInfo;
    private CommentAndBookingInfo commentAndBookingInfo;
    private HotelCenterExtra hotelCenterExtra;

    /** What the comments and bookings of the hotel say in one line. */
    public static class CommentAndBookingInfo implements Serializable {
        private static final long serialVersionUID = 1;
        private String showDesc;

        public String getShowDesc() {
            return showDesc;
        }
    }

    /** A line about the hotel's place (its distance to the centre). */
    public static class HotelCenterExtra implements Serializable {
        private static final long serialVersionUID = 1;
        private String content;

        public String getContent() {
            return content;
        }
    }

    public String getHotelName() {
        return hotelName;
    }

    public double getLowestPriceSubCoupon() {
        return lowestPriceSubCoupon;
    }

    public BigDecimal getCommentScore() {
        return commentScore;
    }

    public String getCommentDes() {
        return commentDes;
    }

    public CoordinatesInfo getHotelLocationInfo() {
        return hotelLocationInfo;
    }

    public CommentAndBookingInfo getCommentAndBookingInfo() {
        return commentAndBookingInfo;
    }

    public HotelCenterExtra getHotelCenterExtra() {
        return hotelCenterExtra;
    }
}

package com.fenvadex.module.hotel.entity;

import com.fenvadex.module.hotel.hotelorder.bean.HuabeiInstalmentInfo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One hotel of a hotel list (the hotels around a hotel on its map): name, position, price and
 * comments.
 */
public class HotelListItem implements Serializable {
    private static final long serialVersionUID = 1;
    public HuabeiInstalmentInfo instalmentInfo;
    private String hotelId;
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

    public String getHotelId() {
        return hotelId;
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

package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * What the fill-in page is given about the hotel beside the room.
 */
public class HotelFillinInfo implements Serializable {
    /** Whether the fill-in page offers booking without login. */
    public boolean isNeedUnloginBtn;

    // The detail page's booking (HotelDetailMethodCallHandler): what it hands on from the hotel's detail.
    public HotelDetailsResponse.InterHotelInfo interHotelInfo;
    public Object commonPromotion;
    public Object modelInfos;
    public Object limitingCondition;
    public Object commonParams;
    public Object importantInfo;
    public java.util.List<com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.entity.MemberCouponInfoEntity> tcHongBaoList;
    /** The hotel's time zone. */
    public String timezone;
    /** 1 when the booking is for a new customer of the hotel's offer. */
    public int orderNewOld;
}

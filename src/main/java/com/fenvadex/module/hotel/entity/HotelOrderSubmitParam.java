package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * What the fill-in page submits for an order.
 */
public class HotelOrderSubmitParam implements Serializable {
    public Object Header;
    public String HotelName;
    public Room RoomInfo;
    public boolean IsPrimeRoom;
    /** 0 an ordinary booking, 2 a resale product. */
    public int pageType;
    public int RoomCount;
    public String ResaleSrcOrderId;
    public int promotionType;
    private CanBeExtendedInfo canBeExtendedInfo;
    private HotelFillinInfo hotelFillinInfo;

    public void setCanBeExtendedInfo(CanBeExtendedInfo canBeExtendedInfo) { this.canBeExtendedInfo = canBeExtendedInfo; }
    public HotelFillinInfo getHotelFillinInfo() { return hotelFillinInfo; }
    public void setHotelFillinInfo(HotelFillinInfo hotelFillinInfo) { this.hotelFillinInfo = hotelFillinInfo; }
}

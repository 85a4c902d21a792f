package com.fenvadex.module.hotel.route.orderbusiness;

/**
 * The hotel order that hotel/orderAction acts on, as its link names it.
 */
public class HotelOrderCombObject {
    public int actionType;
    public String orderId;
    public String hotelId;
    public String hotelName;
    public String roomTypeName;
    public String orderFromCode;
    public String businessType;
}

/*
 * Holds the cashier's parameters for one order as plain strings, each with a getter and setter and
 * no checks.
 */
package com.fenvadex.module.hotel.entity;

/**
 * What the cashier shows and charges for a hotel order.
 */
public class HotelOrderPayInfoParam {
    /**
     * The total is kept as the text it arrived as; nothing here parses it, so a caller must
     * convert it before doing any arithmetic.
     */
    private String totalAmoutPrice;
    private String hotelName;
    private String roomType;
    private String batchOrderId;

    public String getTotalAmoutPrice() {
        return totalAmoutPrice;
    }

    public void setTotalAmoutPrice(String totalAmoutPrice) {
        this.totalAmoutPrice = totalAmoutPrice;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getBatchOrderId() {
        return batchOrderId;
    }

    public void setBatchOrderId(String batchOrderId) {
        this.batchOrderId = batchOrderId;
    }
}

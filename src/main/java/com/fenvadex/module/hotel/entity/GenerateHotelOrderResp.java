package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The back end's answer to the fill-in page's order: the order made.
 */
public class GenerateHotelOrderResp implements Serializable {
    private String orderNo;

    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
}

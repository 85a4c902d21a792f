package com.fenvadex.module.hotel.hotelorder.bean;

import java.io.Serializable;

/**
 * The rate plan of the booked product, as the upgrade request names it.
 */
public class RpInfo implements Serializable {
    private String goodsUniqId;

    public String getGoodsUniqId() { return goodsUniqId; }
    public void setGoodsUniqId(String goodsUniqId) { this.goodsUniqId = goodsUniqId; }
}

package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * When the fill-in page's retain dialog lists the order's savings: only when they pass this share
 * of the room price.
 */
public class FillInDetainConfig implements Serializable {
    private double roomPriceRate;

    public double getRoomPriceRate() {
        return roomPriceRate;
    }

    public void setRoomPriceRate(double roomPriceRate) {
        this.roomPriceRate = roomPriceRate;
    }
}

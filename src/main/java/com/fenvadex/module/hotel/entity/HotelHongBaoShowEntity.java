package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * One paragraph of a coupon's explanation, as the coupon window lists it.
 */
public class HotelHongBaoShowEntity implements Serializable {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

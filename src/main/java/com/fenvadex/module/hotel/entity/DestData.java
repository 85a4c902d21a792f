package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** A city that a set of price ranges applies to. */
public class DestData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cityId;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}

package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * How the fill-in page keeps a user who leaves it (its detain type).
 */
public class PersonalizedDetainType implements Serializable {
    private int detainType;

    public int getDetainType() { return detainType; }
    public void setDetainType(int detainType) { this.detainType = detainType; }
}

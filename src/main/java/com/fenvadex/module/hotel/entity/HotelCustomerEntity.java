package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A guest as the fill-in page keeps him.
 */
public class HotelCustomerEntity implements Serializable {
    public String fullName;
}

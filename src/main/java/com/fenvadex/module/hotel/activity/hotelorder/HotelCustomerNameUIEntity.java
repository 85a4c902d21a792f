package com.fenvadex.module.hotel.activity.hotelorder;

import com.fenvadex.module.hotel.entity.HotelCustomerEntity;

/**
 * A guest's name field of a room on the fill-in page, with the guest it holds.
 */
public class HotelCustomerNameUIEntity {
    private HotelCustomerEntity customer;

    public HotelCustomerEntity getCustomer() {
        return customer;
    }

    public void setCustomer(HotelCustomerEntity customer) {
        this.customer = customer;
    }
}

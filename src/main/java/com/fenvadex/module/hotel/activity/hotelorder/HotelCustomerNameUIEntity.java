package com.fenvadex.module.hotel.activity.hotelorder;

import com.fenvadex.module.hotel.entity.HotelCustomerEntity;

/**
 * One guest name field of a room on the fill-in page, with the guest it holds (none while empty).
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

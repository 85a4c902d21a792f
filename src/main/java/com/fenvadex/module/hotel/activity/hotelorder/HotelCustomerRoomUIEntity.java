package com.fenvadex.module.hotel.activity.hotelorder;

import java.util.ArrayList;
import java.util.List;

/**
 * A room of the order as the fill-in page shows it: the names of its guests.
 */
public class HotelCustomerRoomUIEntity {
    private final List<HotelCustomerNameUIEntity> customerNames = new ArrayList<>();

    public List<HotelCustomerNameUIEntity> getCustomerNames() {
        return customerNames;
    }
}

package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The hotel search's parameters: the members that the hotel map sets (the city searched).
 */
public class HotelSearchParam implements Serializable {
    private static final long serialVersionUID = 1;
    public String CityName;
    public String CityID;
}

package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A guest of an order, as the extended stay takes it over from the order it extends.
 */
public class HotelOrderGuest implements Serializable {
    private String country;
    private String name;
    private String orderItemID;

    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getOrderItemID() { return orderItemID; }
    public void setOrderItemID(String orderItemID) { this.orderItemID = orderItemID; }
}

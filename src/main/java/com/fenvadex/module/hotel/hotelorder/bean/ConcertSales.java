package com.fenvadex.module.hotel.hotelorder.bean;

import com.fenvadex.module.hotel.entity.AdditionProductItem;

import java.io.Serializable;

/**
 * A concert ticket sold with the room: the added product that the submit sends.
 */
public class ConcertSales implements Serializable {
    private AdditionProductItem additionProductItem;

    public AdditionProductItem getAdditionProductItem() { return additionProductItem; }
    public void setAdditionProductItem(AdditionProductItem additionProductItem) { this.additionProductItem = additionProductItem; }
}

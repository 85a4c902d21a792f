package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A product group of the fill-in page's addition answer (the season card): the product it sells.
 */
public class AdditionProductInfo implements Serializable {
    private AdditionProductItem seasonCardStaticInfo;

    public AdditionProductItem getSeasonCardStaticInfo() {
        return seasonCardStaticInfo;
    }

    public void setSeasonCardStaticInfo(AdditionProductItem seasonCardStaticInfo) {
        this.seasonCardStaticInfo = seasonCardStaticInfo;
    }
}

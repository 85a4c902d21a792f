package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** A price range of the star and price filter: its title (e.g. "¥300-600") and bounds; 0 as the upper bound is none. */
public class PriceRangeData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String priceRangeTitle;
    private int minPrice;
    private int maxPrice;

    public String getPriceRangeTitle() {
        return priceRangeTitle;
    }

    public void setPriceRangeTitle(String priceRangeTitle) {
        this.priceRangeTitle = priceRangeTitle;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }
}

/*
 * Pairs a group of destinations with the price ranges offered for them, and
 * PriceRangeInfoListResponse holds one such pair per entry. Both lists stay null until set.
 */
package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The price ranges of the price filter for a group of cities. */
public class PriceRangeInfoList implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<DestData> destData;
    private ArrayList<PriceRangeData> priceRange;

    public List<DestData> getDestData() {
        return destData;
    }

    public void setDestData(List<DestData> destData) {
        this.destData = destData;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits show up here.
     */
    public ArrayList<PriceRangeData> getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(ArrayList<PriceRangeData> priceRange) {
        this.priceRange = priceRange;
    }
}

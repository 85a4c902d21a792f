package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The bargain of the product's price: the most it may be cut and the discount given.
 */
public class BargainInfo implements Serializable {
    public double upperLimitAmount;
    public double bargainingDiscount;

    public BargainInfo(double upperLimitAmount, double bargainingDiscount) {
        this.upperLimitAmount = upperLimitAmount;
        this.bargainingDiscount = bargainingDiscount;
    }
}

package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The price of one night of a product.
 */
public class ProductDayPriceInfo implements Serializable {
    /** The night's price in yuan. */
    private double rmbPrice;

    public double getRmbPrice() { return rmbPrice; }
    public void setRmbPrice(double rmbPrice) { this.rmbPrice = rmbPrice; }
}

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

    // The fill-in page's room upgrade: the night's breakfast.
    private boolean hasBreakFast;
    private int breakFastNumber;
    public boolean isHasBreakFast() { return hasBreakFast; }
    public void setHasBreakFast(boolean hasBreakFast) { this.hasBreakFast = hasBreakFast; }
    public int getBreakFastNumber() { return breakFastNumber; }
    public void setBreakFastNumber(int breakFastNumber) { this.breakFastNumber = breakFastNumber; }
}

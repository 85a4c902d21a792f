package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A direct discount of the order that the submit sends (type 26: the five-to-one discount).
 */
public class CommonDirectDiscount implements Serializable {
    private int type;
    private double discountAmount;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public double getDiscountAmount() { return discountAmount; }
    public void setDiscountAmount(double discountAmount) { this.discountAmount = discountAmount; }
}

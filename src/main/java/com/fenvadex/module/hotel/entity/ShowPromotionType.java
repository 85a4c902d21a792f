package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A promotion that the fill-in page's price shows, by its type; whether the user may still tick
 * it on or off.
 */
public class ShowPromotionType implements Serializable {
    public int type;
    public String name;
    public boolean checkable = true;
    /** What the promotion takes off (yuan). */
    public double amount;
    /** A cash back paid after the stay rather than a direct reduction. */
    public boolean cashBack;
}

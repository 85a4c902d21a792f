package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A promotion that the fill-in page's price shows, by its type; whether the user may still tick
 * it on or off.
 */
public class ShowPromotionType implements Serializable {
    public int type;
    public boolean checkable = true;
}

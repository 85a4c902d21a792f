package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A prepay advertisement's recharge text of the fill-in page's promotion answer.
 */
public class ELHotelFillAdvanceBooking implements Serializable {
    // The fill-in page's encourage flipper: an entry's icon, title, text and countdown (seconds).
    public String title;
    public String content;
    public String icon;
    public int countdown;
}

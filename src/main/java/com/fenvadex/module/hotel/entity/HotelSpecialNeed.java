package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The special needs a guest may ask of the hotel.
 */
public class HotelSpecialNeed implements Serializable {

    /** A special need the guest selected. */
    public static class HotelSpecailNeedSelect implements Serializable {
    }
}

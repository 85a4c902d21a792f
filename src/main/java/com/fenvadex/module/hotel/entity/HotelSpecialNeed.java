package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The special needs a guest may ask of the hotel.
 */
public class HotelSpecialNeed implements Serializable {
    public String title;
    public List<HotelSpecailNeedSelect> selects;

    /** A special need the guest selected. */
    public static class HotelSpecailNeedSelect implements Serializable {
        public String cn;
        public boolean isChecked;
    }
}

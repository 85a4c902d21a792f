package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A hotel's "stay first, pay later" (credit stay) offer.
 */
public class CreditHotelInfo implements Serializable {

    /** What the offer's explanation (its questions and answers) shows. */
    public static class CreditHotelInfoContent implements Serializable {
        public String title;
        public String content;
    }
}

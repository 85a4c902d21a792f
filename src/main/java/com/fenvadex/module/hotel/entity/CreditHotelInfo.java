package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A hotel's "stay first, pay later" (credit stay) offer.
 */
public class CreditHotelInfo implements Serializable {
    public CreditHotelInfoContent content;
    /** The highest order amount that may be paid after the stay (yuan). */
    public double maxAmount;

    /** What the offer's explanation (its questions and answers) shows. */
    public static class CreditHotelInfoContent implements Serializable {
        public String title;
        public String content;
        /** How long after the stay the payment is taken, e.g. "3日". */
        private String autoPayTimeShow;

        public String getAutoPayTimeShow() { return autoPayTimeShow; }
        public void setAutoPayTimeShow(String autoPayTimeShow) { this.autoPayTimeShow = autoPayTimeShow; }
    }
}

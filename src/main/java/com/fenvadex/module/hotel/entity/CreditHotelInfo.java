package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A hotel's "stay first, pay later" (credit stay) offer.
 */
public class CreditHotelInfo implements Serializable {
    /** The largest order total (yuan) that may still be paid after the stay. */
    public int maxAmount;
    /** The lowest WeChat pay score that the offer asks for. */
    public String minWxCreditScore;
    /** Whether the fill-in page ticks the offer by default. */
    public boolean activeDefault;
    public CreditHotelInfoContent content;

    /** What the offer's explanation (its questions and answers) shows. */
    public static class CreditHotelInfoContent implements Serializable {
        public String title;
        public String content;
        /** The offer's agreement page. */
        public String protocolContentUrl;
        /** How long after the stay the payment is taken, e.g. "3日". */
        private String autoPayTimeShow;

        public String getAutoPayTimeShow() { return autoPayTimeShow; }
        public void setAutoPayTimeShow(String autoPayTimeShow) { this.autoPayTimeShow = autoPayTimeShow; }
    }
}

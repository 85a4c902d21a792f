package com.fenvadex.module.hotel.activity.hotelorder;

/**
 * The fill-in page's more-service module (the invoice): the invoice tip that the room pop shows.
 */
public class HotelOrderFillinMoreServiceFunction {
    private String invoiceTip;

    public String getInvoiceTip() {
        return invoiceTip;
    }

    public void setInvoiceTip(String invoiceTip) {
        this.invoiceTip = invoiceTip;
    }
}

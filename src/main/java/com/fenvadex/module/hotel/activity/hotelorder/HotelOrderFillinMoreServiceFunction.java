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

    /** The services follow the price; the module holds only its invoice tip, which stays. */
    public void refreshService() {
    }

    /** The module has no views of its own to show again. */
    public void refreshView() {
    }
}

package com.fenvadex.module.hotel.activity.payment.payment;

/**
 * Told the half-screen cashier's result (its JSON) when the page that asked to pay is not the
 * fill-in page.
 */
public interface IHalfPayInterface {
    void onResult(String resultJson);
}

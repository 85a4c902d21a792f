package com.qualerel.android.module.pay.event;

/**
 * Asks the pay page to check with the back end whether the order was paid in another app.
 */
public class CheckOrderStatusEvent {
    public String orderId;

    public CheckOrderStatusEvent(String orderId) {
        this.orderId = orderId;
    }
}

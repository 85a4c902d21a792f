package com.qualerel.android.module.pay.event;

/**
 * Posted when a payment with a bound card's CVV2 has finished, so that the CVV2 input closes.
 */
public class OrderPayCloseCvv2Event {
}

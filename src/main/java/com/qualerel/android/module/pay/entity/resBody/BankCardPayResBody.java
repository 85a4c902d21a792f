package com.qualerel.android.module.pay.entity.resBody;

/**
 * Answer of a card payment: the amount paid and the coupon taken off.
 */
public class BankCardPayResBody {
    public String actualAmount;
    public String couponAmount;
    public String couponDesc;
}

package com.fenvadex.module.hotel.request;

import java.io.Serializable;

/**
 * An extra coupon that the submit uses: its promotion and the most it takes off.
 */
public class ExtraCouponItem implements Serializable {
    public long promotionId;
    public int promotionType;
    public long upperLimit;
}

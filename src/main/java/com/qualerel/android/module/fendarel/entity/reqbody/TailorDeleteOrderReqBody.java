/*
 * Carries a member id and an order id for a delete, both null.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class TailorDeleteOrderReqBody {
    public String memberId;
    public String orderId;

}

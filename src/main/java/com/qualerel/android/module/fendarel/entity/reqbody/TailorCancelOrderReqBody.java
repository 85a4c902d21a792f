/*
 * Carries member and order ids with a cancel type and reason, all null.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class TailorCancelOrderReqBody {
    public String memberId;
    public String orderId;
    public String cancelType;
    public String cancelReason;
}

/*
 * Carries the single order id to query, null until set.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class GetCancelRemindReqBody {
    public String orderId;
}

/*
 * Carries an order id and a user id for a delete, both null until set.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

/**
 * 订单删除请求body
 */
public class InterCarDeleteOrderReqBody {
    public String orderId;
    public String userId;
}

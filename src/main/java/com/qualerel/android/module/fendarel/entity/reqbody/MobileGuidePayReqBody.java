/*
 * Carries an order id, a member id and a return link for payment, all null until set.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class MobileGuidePayReqBody {
    /**
     * 订单号
     */
    public String orderId;
    /**
     * 会员Id
     */
    public String memberId;
    /**
     * 返回链接
     */
    public String backUrl;
}

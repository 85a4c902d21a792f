/*
 * Order and member keys for deleting an order. It has the same key fields as the cancel body but
 * no reason fields, and every field starts null.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

/**
 * 删除订单接口
 */

public class CommonOrderDeleteReqBody {
    public String extendOrderType;

    public String memberId;

    public String memberIdNew;

    public String operExtendData;

    public String orderId;

    public String orderSerialId;

    public String projectTag;

    public String orderMemberId;



}

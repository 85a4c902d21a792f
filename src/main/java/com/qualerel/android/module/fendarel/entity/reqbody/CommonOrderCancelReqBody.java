/*
 * Request fields for cancelling an order, identified by order and member keys plus the reason text
 * and its type code. All fields start null.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

/**
 * 取消订单接口
 */

public class CommonOrderCancelReqBody {
    public String extendOrderType;

    public String memberId;

    public String memberIdNew;

    public String operExtendData;

    public String orderId;

    public String orderMemberId;

    public String orderSerialId;

    public String projectTag;

    /** 取消原因(必填) */
    public String cancelDesc;

    /**
     * 1323：邮轮取消原因
     * 1324：签证取消订单
     * 1325：填写服务单元编号平台取消原因
     * 其他：默认的订单取消原因
     */
    public String cancelType;

}

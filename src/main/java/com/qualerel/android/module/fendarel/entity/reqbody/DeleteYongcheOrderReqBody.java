package com.qualerel.android.module.fendarel.entity.reqbody;

/**
 * 删除订单请求body
 */
public class DeleteYongcheOrderReqBody {
    /**
     * 订单主流水号，删除订单时使用订单详情返回的订单号扩展字段，即orderSerialId
     */
    public String orderId;
}

/*
 * Wraps the order code in a Param object that is created eagerly, so param is non-null unless it
 * is replaced.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class GetInsuranceOrderReqBody {
    public String memberId;

    public Param param = new Param();

    public static class Param {
        public String orderCode; // 订单流水号；不传递 拉取全部保险订单
    }
}

/*
 * Carries a member id and a serial number, both null until set.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class ResidenceOrderReqBody {
    /**
     * 会员ID
     */
    public String memberId;

    /**
     * 订单号
     */
    public String SerialNumber;
}

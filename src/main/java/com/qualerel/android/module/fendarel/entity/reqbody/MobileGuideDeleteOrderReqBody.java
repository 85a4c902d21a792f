/*
 * Identifies an order to delete by its order id plus the member id and the two WeChat identity
 * values. All fields start null.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class MobileGuideDeleteOrderReqBody {
    /**
     * 物理订单号
     */
    public String orderId;
    /**
     * 会员MemberId
     */
    public String memberId;
    /**
     * 微信授权access_token中的openId
     */
    public String openId;
    /**
     * 微信授权access_token中的unionId
     */
    public String unionId;
}

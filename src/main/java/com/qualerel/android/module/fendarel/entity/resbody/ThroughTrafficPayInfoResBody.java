/*
 * Holds a code and a message with a PayInfo result that carries order ids, member data, amount,
 * goods text, pay info and a detail link.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

/**
 * @Description ThroughTrafficPayInfoResBody
 *
 */
public class ThroughTrafficPayInfoResBody {
    public String code;
    public String msg;
    public PayInfo result;

    /**
     * This is a non-static inner class, so an instance needs an enclosing
     * ThroughTrafficPayInfoResBody.
     */
    public class PayInfo {
        public String orderId;
        public String orderSerialId;
        public String memberId;
        public String mobile;
        public String totalAmount;
        public String goodsName;
        public String goodsDesc;
        public String projectTag;
        public String payInfo;
        public String orderDetailUrl;

    }
}

/*
 * Request body for a payment, carrying member id and token, order ids, amount, goods name, bank
 * code and verification code, all as plain strings.
 */
package com.qualerel.android.module.pay.entity.reqBody;

public class DigitalRMBPayReqBody {
    public String memberId;
    public String memberToken;
    public String orderSerialId;
    public String orderId;
    public String payInfo;
    public String bankCode;
    public String goodsName;
    public String totalAmount;
    public String projectTag;
    public String verificationCode;
}

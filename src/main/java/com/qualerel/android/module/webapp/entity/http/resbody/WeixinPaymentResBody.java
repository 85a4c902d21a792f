/*
 * Result of ordering a WeChat payment: the pay serial id, the WeChat pay request fields and a
 * success message.
 */
package com.qualerel.android.module.webapp.entity.http.resbody;

/**
 * 微信支付下单结果
 */
public class WeixinPaymentResBody {
    public String paySerialId;
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String sign;
    public String timeStamp;
    public String packageValue;
    public String successInfo;
}

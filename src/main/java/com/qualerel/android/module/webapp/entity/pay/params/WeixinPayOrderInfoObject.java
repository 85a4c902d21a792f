/*
 * The signed WeChat pay request fields, each kept as a string.
 */
package com.qualerel.android.module.webapp.entity.pay.params;

/**
 * 微信支付订单
 */
public class WeixinPayOrderInfoObject {
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}

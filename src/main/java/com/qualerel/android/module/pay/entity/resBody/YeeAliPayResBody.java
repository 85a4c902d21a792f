package com.qualerel.android.module.pay.entity.resBody;

/**
 * The answer to a Yee Alipay order: the encrypted Alipay URL to open and the amount paid.
 */
public class YeeAliPayResBody {

    /** 实付金额 */
    public String actualAmount;

    /** 支付宝支付链接（加密） */
    public String payUrl;
}

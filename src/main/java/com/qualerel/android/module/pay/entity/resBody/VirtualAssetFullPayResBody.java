package com.qualerel.android.module.pay.entity.resBody;

/**
 * The answer to a payment made wholly with a virtual asset (fullpay).
 */
public class VirtualAssetFullPayResBody {

    /** 实付金额 */
    public String actualAmount;

    /** 支付状态: "1" 成功, "2" 失败 */
    public String payStatus;
}

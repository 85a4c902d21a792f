/*
 * Carries the signature string returned by the payment-signing call, in one public field.
 */
package com.qualerel.android.module.account.entity.resbody;

/**
 * 获取支付宝签名
 */
public class AliSignResBody {

    public String infoStr;// 支付宝签名
}

/*
 * A pay result string with an accompanying message.
 */
package com.qualerel.android.module.webapp.entity.pay.cbdata;

/**
 * 支付结果
 */
public class PayCreditcardCBData {
    public String payResult;
    public String message;
}

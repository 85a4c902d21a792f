/*
 * Alipay parameters. The whole order travels as one payContent string nested in payOrderInfo.
 */
package com.qualerel.android.module.webapp.entity.pay.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 支付宝支付参数
 */
public class PayCreditcardParamsObject extends BaseParamsObject {
    public PayOrderInfo payOrderInfo;

    public static class PayOrderInfo {
        public String payContent;
    }
}

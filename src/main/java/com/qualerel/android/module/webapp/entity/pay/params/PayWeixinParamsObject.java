/*
 * WeChat pay parameters, with the order nested in payOrderInfo.
 */
package com.qualerel.android.module.webapp.entity.pay.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 微信支付参数
 */
public class PayWeixinParamsObject extends BaseParamsObject {
    public WeixinPayOrderInfoObject payOrderInfo;
}

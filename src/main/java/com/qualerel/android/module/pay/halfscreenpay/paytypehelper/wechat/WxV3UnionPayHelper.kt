/*
 * Pays through the EL_WX_MERGE_PAY web service; every other step of the flow is inherited from
 * BaseWxPayHelper.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper.wechat

import com.qualerel.android.module.pay.webservice.PaymentParameter

/** 微信V3合并支付 */
internal class WxV3UnionPayHelper : BaseWxPayHelper() {

    override val paymentParameter: PaymentParameter = PaymentParameter.EL_WX_MERGE_PAY
}

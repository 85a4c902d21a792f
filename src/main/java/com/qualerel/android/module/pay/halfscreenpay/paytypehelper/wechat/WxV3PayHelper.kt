/*
 * Picks PaymentParameter.EL_WX_PAY as its web service; everything else comes from BaseWxPayHelper.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper.wechat

import com.qualerel.android.module.pay.webservice.PaymentParameter

/** 微信V3支付 */
internal class WxV3PayHelper : BaseWxPayHelper() {

    override val paymentParameter: PaymentParameter = PaymentParameter.EL_WX_PAY
}

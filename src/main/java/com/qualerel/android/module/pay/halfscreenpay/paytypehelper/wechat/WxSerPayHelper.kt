/*
 * Picks PaymentParameter.WX_SER_PAY as its web service; everything else comes from
 * BaseWxPayHelper.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper.wechat

import com.qualerel.android.module.pay.webservice.PaymentParameter

/** Wap微信支付 */
internal class WxSerPayHelper : BaseWxPayHelper() {

    override val paymentParameter: PaymentParameter = PaymentParameter.WX_SER_PAY
}

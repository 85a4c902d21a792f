/*
 * Sets PaymentParameter.WEIXINPAY as the web service it pays through; the rest comes from
 * BaseWxPayHelper.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper.wechat

import com.qualerel.android.module.pay.webservice.PaymentParameter

/** 微信支付 */
internal class WxPayHelper : BaseWxPayHelper() {

    override val paymentParameter: PaymentParameter = PaymentParameter.WEIXINPAY
}

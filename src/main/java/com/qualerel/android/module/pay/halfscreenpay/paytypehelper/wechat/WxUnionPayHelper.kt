/*
 * Pays through the WEIXIN_UNION_PAY web service; every other step of the flow is inherited from
 * BaseWxPayHelper.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper.wechat

import com.qualerel.android.module.pay.webservice.PaymentParameter

/** 微信联合支付 */
internal class WxUnionPayHelper : BaseWxPayHelper() {

    override val paymentParameter: PaymentParameter = PaymentParameter.WEIXIN_UNION_PAY
}

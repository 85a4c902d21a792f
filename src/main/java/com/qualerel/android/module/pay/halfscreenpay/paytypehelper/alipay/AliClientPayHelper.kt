/*
 * Alipay ordinary pay helper that plugs the ALISECUREPAY parameter into the shared
 * BaseAliPayHelper flow.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper.alipay

import com.qualerel.android.module.pay.entity.resBody.AliSecurePayResponse
import com.qualerel.android.module.pay.webservice.PaymentParameter

/** 支付宝普通支付 */
internal class AliClientPayHelper : BaseAliPayHelper() {

    override fun getPaymentParameter(): PaymentParameter = PaymentParameter.ALISECUREPAY

    /**
     * Passes content, possibly null, rather than payUrl as the order info.
     */
    override fun buildOrderInfo(resBody: AliSecurePayResponse): String? {
        return resBody.content
    }
}

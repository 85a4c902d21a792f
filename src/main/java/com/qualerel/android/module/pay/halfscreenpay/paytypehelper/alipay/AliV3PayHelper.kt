/*
 * Alipay V3 native pay helper that uses EL_ALI_PAY and passes the response content, possibly null,
 * to the shared base flow as order info.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper.alipay

import com.qualerel.android.module.pay.entity.resBody.AliSecurePayResponse
import com.qualerel.android.module.pay.webservice.PaymentParameter

/** 支付宝V3原生支付 */
internal class AliV3PayHelper : BaseAliPayHelper() {

    override fun getPaymentParameter(): PaymentParameter = PaymentParameter.EL_ALI_PAY

    override fun buildOrderInfo(resBody: AliSecurePayResponse): String? {
        return resBody.content
    }
}

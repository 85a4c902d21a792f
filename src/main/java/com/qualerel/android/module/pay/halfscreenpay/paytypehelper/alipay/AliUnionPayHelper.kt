/*
 * Alipay union pay helper using ALI_UNION_PAY. It hands the response's payUrl instead of content
 * to the base flow, matching its note that only H5 jumping is supported.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper.alipay

import com.qualerel.android.module.pay.entity.resBody.AliSecurePayResponse
import com.qualerel.android.module.pay.webservice.PaymentParameter

/** 支付宝联合支付。注：这里只有跳转H5支付。 */
internal class AliUnionPayHelper : BaseAliPayHelper() {

    override fun getPaymentParameter(): PaymentParameter = PaymentParameter.ALI_UNION_PAY

    override fun buildOrderInfo(resBody: AliSecurePayResponse): String? {
        return resBody.payUrl
    }
}

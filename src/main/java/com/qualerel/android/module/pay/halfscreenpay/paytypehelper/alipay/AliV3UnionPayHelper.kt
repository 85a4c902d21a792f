/*
 * Alipay V3 union pay helper using EL_ALI_MERGE_PAY. It returns payUrl rather than content as the
 * order info, in line with its H5-only note.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper.alipay

import com.qualerel.android.module.pay.entity.resBody.AliSecurePayResponse
import com.qualerel.android.module.pay.webservice.PaymentParameter

/** 支付宝V3联合支付。注：这里只有跳转H5支付。 */
internal class AliV3UnionPayHelper : BaseAliPayHelper() {

    override fun getPaymentParameter(): PaymentParameter = PaymentParameter.EL_ALI_MERGE_PAY

    override fun buildOrderInfo(resBody: AliSecurePayResponse): String? {
        return resBody.payUrl
    }
}

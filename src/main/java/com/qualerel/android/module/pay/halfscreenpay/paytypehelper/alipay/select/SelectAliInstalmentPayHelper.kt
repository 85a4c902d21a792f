/*
 * Pays by Alipay in instalments: before handing off to the base Alipay flow, it copies the charge
 * flag and instalment value of the selected instalment entry onto the payment request. It then
 * sends the request as ALI_INSTALMENT_PAY and takes the response content as the order info.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper.alipay.select

import androidx.fragment.app.FragmentActivity
import com.qualerel.android.module.pay.entity.resBody.AliSecurePayResponse
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.PayTypeParams
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.alipay.BaseAliPayHelper
import com.qualerel.android.module.pay.webservice.PaymentParameter
import com.qualerel.utils.string.StringBoolean

class SelectAliInstalmentPayHelper : BaseAliPayHelper() {
    override fun getPaymentParameter(): PaymentParameter {
        return PaymentParameter.ALI_INSTALMENT_PAY
    }

    override fun buildOrderInfo(resBody: AliSecurePayResponse): String? {
        return resBody.content
    }

    override fun pay(activity: FragmentActivity, payTypeParams: PayTypeParams) {
        payTypeParams.apply {
            paymentReqValue.run {

                // If no entry is selected, or the list is missing, the request keeps its current
                // isCharge and instalment values.
                val instalmentItem = findSelectedInstalment(payListResponseValue)
                instalmentItem?.let {
                    isCharge = it.isCharge
                    instalment = it.instalment
                }

            }
        }
        // Runs after the copy so the request sent by the base flow carries the chosen instalment
        // fields.
        super.pay(activity, payTypeParams)
    }


    private fun findSelectedInstalment(payListResBody: GetPayListResponse): GetPayListResponse.InstalmentAliItem? {
        payListResBody.instalmentAli?.run {
            if (instalmentList != null) {
                // Returns the first entry whose selected flag StringBoolean.isTrue accepts, or
                // null when none does.
                return instalmentList.find {StringBoolean.isTrue(it.selected)}
            }
        }
        return null
    }
}

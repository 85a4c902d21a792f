/*
 * Alipay instalment pay helper that adds a selection step before the shared Alipay flow. Instead
 * of paying at once, pay shows a bottom sheet of instalment options taken from the pay-list
 * response. When the user picks one, the callback writes that option into the shared payment
 * request and the pay-type params, updates the activity and tracks the change. Only then does it
 * call the base pay.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper.alipay

import androidx.fragment.app.FragmentActivity
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.entity.resBody.AliSecurePayResponse
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse
import com.qualerel.android.module.pay.halfscreenpay.bottompop.showBottomPop
import com.qualerel.android.module.pay.halfscreenpay.bottompop.aliInstalment.AliInstalmentChooseView
import com.qualerel.android.module.pay.halfscreenpay.ktx.buildPriceText
import com.qualerel.android.module.pay.halfscreenpay.ktx.setPayTypeParams
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.PayTypeParams
import com.qualerel.android.module.pay.halfscreenpay.trackSecondLevelChange
import com.qualerel.android.module.pay.webservice.PaymentParameter

/** 支付宝分期支付 */
internal class AliInstalmentPayHelper : BaseAliPayHelper() {

    override fun getPaymentParameter(): PaymentParameter = PaymentParameter.ALI_INSTALMENT_PAY

    override fun buildOrderInfo(resBody: AliSecurePayResponse): String? {
        return resBody.content
    }

    /**
     * Returns right after the sheet is shown. super.pay runs later, from the selection callback,
     * not from this call.
     */
    override fun pay(activity: FragmentActivity, payTypeParams: PayTypeParams) {
        AliInstalmentChooseView(activity).apply {
            // 设置数据，并设置好回调
            refresh(payTypeParams.payListResponseValue) { instalmentItem: GetPayListResponse.InstalmentAliItem ->
                val paymentReq = payTypeParams.paymentReqValue
                // Mutates the shared paymentReqValue in place, so the base pay reads these values
                // through the same payTypeParams.
                paymentReq.isCharge = instalmentItem.isCharge
                val instalment = instalmentItem.instalment
                paymentReq.instalment = instalment
                // Set before setPayTypeParams and trackSecondLevelChange, so both receive the
                // chosen instalment.
                payTypeParams.payTypeExtra = instalment

                // 子支付方式
                activity.setPayTypeParams(payTypeParams)
                // 支付上报
                activity.trackSecondLevelChange(payTypeParams)
                // 发起支付
                super.pay(activity, payTypeParams)
            }
        }.also { instalmentChooseView ->
            activity.showBottomPop(
                activity.getString(R.string.pay_half_screen_select_ali_instalment_title),
                activity.buildPriceText(payTypeParams.paymentReqValue.totalAmount),
                instalmentChooseView
            )
        }
    }
}

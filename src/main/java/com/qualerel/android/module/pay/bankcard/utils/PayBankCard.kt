/*
 * Sends a payment for a saved bank card together with the CVV2 the user entered. pay builds the
 * request body through BankCardPayEntityUtils, adds the CVV2 and the device info, and hands the
 * body to BankCardPayRequest along with the card's mobile number. When that request reports
 * payFinish, an OrderPayCloseCvv2Event is posted on the default EventBus.
 */
package com.qualerel.android.module.pay.bankcard.utils

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.pay.bankcard.data.PayResSimpleEntity
import com.qualerel.android.module.pay.bankcard.request.BankCardPayRequest
import com.qualerel.android.module.pay.entity.BankCardNew
import com.qualerel.android.module.pay.entity.PaymentReq
import com.qualerel.android.module.pay.entity.reqBody.BankCardPayReqBody
import com.qualerel.android.module.pay.utils.PayHelper
import de.greenrobot.event.EventBus
import com.qualerel.android.module.pay.event.OrderPayCloseCvv2Event

/**
 * The activity is the context for both the device info lookup and the request.
 */
class PayBankCard(val activity: BaseActivity) {
    fun pay(bankCardInfo: BankCardNew, paymentReq: PaymentReq, payResBody: PayResSimpleEntity, cardCvv2: String) {
        if (PatchProxy.proxy(
                arrayOf<Any>(bankCardInfo, paymentReq, payResBody, cardCvv2),
                this,
                changeQuickRedirect,
                false,
                25054,
                arrayOf(
                    BankCardNew::class.java,
                    PaymentReq::class.java,
                    PayResSimpleEntity::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        val payReqBody: BankCardPayReqBody = BankCardPayEntityUtils.buildCardPayReqBody(bankCardInfo, paymentReq)
        // The CVV2 and device info are set after the shared builder runs, because
        // buildCardPayReqBody fills neither of them.
        payReqBody.cvv2 = cardCvv2
        payReqBody.deviceInfo = PayHelper.getDeviceInfo(activity)
        // smsVerify is overridden with an empty body, so within this class only payFinish leads to
        // any action.
        BankCardPayRequest(activity, paymentReq, payResBody, bankCardInfo.mobile, payReqBody, true)
            .setPayCallback(object : BankCardPayRequest.PayCallback {
                override fun payFinish() {
                    if (PatchProxy.proxy(
                            arrayOfNulls<Any>(0),
                            this,
                            changeQuickRedirect,
                            false,
                            25055,
                            arrayOfNulls<Class<*>>(0),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    EventBus.getDefault().post(OrderPayCloseCvv2Event())
                }

                override fun smsVerify() {}
            })
            .sendRequest()
    }

    /**
     * Patch hook read by both pay and the callback's payFinish, and passed to PatchProxy by each.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

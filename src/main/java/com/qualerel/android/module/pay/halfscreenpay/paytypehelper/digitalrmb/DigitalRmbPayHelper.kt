/*
 * Runs the digital RMB branch of the half-screen payment flow in three network steps: it fetches
 * the user's bank list, sends an SMS code and then submits the code with the order data to pay.
 * pay shows a bottom pop of banks; picking one stores the bank name in the shared PayTypeParams
 * and opens the SMS view, whose callbacks call sendSms and verifySms. Each request is a flow of
 * WrapperResult values collected in the activity's lifecycleScope, with a loading dialog shown on
 * Loading and dismissed on Completion. The sendSmsView field links the SMS view to sendSms's
 * countdown updates, and verifySms reports the outcome through an OrderPayFinishEvent on EventBus.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper.digitalrmb

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.pay.entity.DigitalRMBBank
import com.qualerel.android.module.pay.entity.EmptyObject
import com.qualerel.android.module.pay.entity.PaySuccessData
import com.qualerel.android.module.pay.entity.reqBody.DigitalRMBGetBackListReqBody
import com.qualerel.android.module.pay.entity.reqBody.DigitalRMBPayReqBody
import com.qualerel.android.module.pay.entity.reqBody.DigitalRMBSendCodeReqBody
import com.qualerel.android.module.pay.entity.resBody.DigitalRMBBankResBody
import com.qualerel.android.module.pay.event.OrderPayFinishEvent
import com.qualerel.android.module.pay.halfscreenpay.bottompop.digitalrmb.DigitalRmbChooseView
import com.qualerel.android.module.pay.halfscreenpay.bottompop.sendsms.SendSmsVerifyView
import com.qualerel.android.module.pay.halfscreenpay.bottompop.showBottomPop
import com.qualerel.android.module.pay.halfscreenpay.ktx.buildPriceText
import com.qualerel.android.module.pay.halfscreenpay.ktx.createLoadingDialog
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.IPayTypeHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.PayTypeParams
import com.qualerel.android.module.pay.halfscreenpay.ktx.setPayTypeParams
import com.qualerel.android.module.pay.halfscreenpay.trackSecondLevelChange
import com.qualerel.android.module.pay.halfscreenpay.trackVerifyPayClick
import com.qualerel.android.module.pay.utils.BizError3005
import com.qualerel.android.module.pay.utils.PayHelper
import com.qualerel.android.module.address.utils.Utils
import com.qualerel.android.module.pay.view.PaySuccessView
import com.qualerel.android.module.pay.webservice.PaymentParameter
import com.qualerel.android.utils.PrivacyStringUtil
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.kotlinextensions.taskwrapper.sendRequest as sendRequestFlow
import com.qualerel.utils.ui.UiKit
import de.greenrobot.event.EventBus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * One instance serves one pay flow; its only state is the last SMS view it built.
 */
class DigitalRmbPayHelper : IPayTypeHelper {
    /**
     * Set by showSendSmsView and read by sendSms to start or reset the resend countdown; it stays
     * null until a bank is picked, and each new SMS view replaces the previous one.
     */
    private var sendSmsView: SendSmsVerifyView? = null

    /**
     * 展示获取银行卡列表
     */
    override fun pay(activity: FragmentActivity, payTypeParams: PayTypeParams) {
        // When changeQuickRedirect redirects this call, PatchProxy reports isSupported and the
        // body is skipped; the same guard opens every method here.
        if (PatchProxy.proxy(arrayOf(activity, payTypeParams), this, changeQuickRedirect, false, 25949, arrayOf(FragmentActivity::class.java, PayTypeParams::class.java), Void.TYPE).isSupported) {
            return
        }
        // A fresh dialog per call, so overlapping requests each show and dismiss their own.
        val loadingDialog = activity.createLoadingDialog()
        // The request is only described here; nothing is sent until the flow is collected below.
        val flow = sendRequestFlow(PaymentParameter.GET_DIGITAL_RMB_BANK_LIST, DigitalRMBGetBackListReqBody().apply {
            projectTag = payTypeParams.paymentReqValue.projectTag
            memberToken = Utils.getMemberId(activity)
        }, DigitalRMBBankResBody::class.java)
        activity.lifecycleScope.launch {
            // Collection stops once the activity falls below CREATED, that is, when it is
            // destroyed, so no dialog or pop is shown on a dead activity.
            flow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED).collect {
                if (it is WrapperResult.Loading) {//开始
                    loadingDialog.show()
                }
                if (it is WrapperResult.Completion) {//结束
                    loadingDialog.dismiss()
                }
                if (it is WrapperResult.Success) {//请求成功
                    // If the body is null the user sees no bank list and no alert, only the dialog
                    // closing on Completion.
                    it.contentValue.resBody?.run {
                        val price = activity.buildPriceText(payTypeParams.paymentReqValue.totalAmount)
                        val chooseView = DigitalRmbChooseView(activity).apply {
                            // On bank selection the order is: record the bank name as
                            // payTypeExtra, push the updated params back to the activity, log the
                            // change, then open SMS verification with that bank.
                            refresh(this@run) { bankInfo ->
                                payTypeParams.payTypeExtra = bankInfo.bankName
                                activity.setPayTypeParams(payTypeParams)
                                activity.trackSecondLevelChange(payTypeParams)
                                showSendSmsView(activity, bankInfo, payTypeParams)
                            }
                        }
                        // The title is a fixed string; the subtitle is the formatted total amount.
                        activity.showBottomPop("\u9009\u62e9\u6570\u5b57\u4eba\u6c11\u5e01\u652f\u4ed8", price, chooseView)
                    }
                }
                // Error carries a client-side failure with its description in errorInfo; BizError
                // below carries the server's response and shows rspDesc. Both only alert and leave
                // the payment sheet open.
                if (it is WrapperResult.Error) {//异常
                    val exception = it.contentValue.errorInfo
                    PayHelper.showAlert(activity, exception?.getDesc())
                }
                if (it is WrapperResult.BizError) {//服务端返回错误
                    val error = it.contentValue.jsonResponse
                    PayHelper.showAlert(activity, error?.getRspDesc())
                }
            }
        }
    }

    /**
     * 发送短信验证入口
     */
    private fun showSendSmsView(activity: FragmentActivity, bankInfo: DigitalRMBBank, payTypeParams: PayTypeParams) {
        if (PatchProxy.proxy(arrayOf(activity, bankInfo, payTypeParams), this, changeQuickRedirect, false, 25950, arrayOf(FragmentActivity::class.java, DigitalRMBBank::class.java, PayTypeParams::class.java), Void.TYPE).isSupported) {
            return
        }

        // The view is given the amount and two callbacks: the send callback requests a code, and
        // the verify callback logs the click and pays with the entered code and the chosen bank.
        val sendSmsView = SendSmsVerifyView(activity).apply {
            val sendSmsParams = SendSmsVerifyView.SendSmsParams(
                    totalAmount = payTypeParams.paymentReqValue.totalAmount,
                    sendSmsCall = { sendSms(activity, payTypeParams) },
                    verifySmsCall = {
                        activity.trackVerifyPayClick(payTypeParams)
                        verifySms(activity, it, bankInfo, payTypeParams)
                    }
            )
            build(sendSmsParams)
        }
        // Stored only after build so sendSms can reach the view that triggered it.
        this.sendSmsView = sendSmsView
        // The cached mobile number is masked with "*" before it appears in the tips line under the
        // title.
        val phoneNo = PrivacyStringUtil.maskString(MemoryCache.Instance.mobile, "*", 3, 4)
        val tips = "\u5df2\u5411" + phoneNo + "\u7684\u624b\u673a\u53d1\u9001\u77ed\u4fe1"
        activity.showBottomPop("\u4e3a\u4fdd\u969c\u8d44\u91d1\u5b89\u5168\uff0c\u8bf7\u9a8c\u8bc1\u8eab\u4efd", tips, sendSmsView)
    }

    /**
     * 发送短信接口调用
     */
    private fun sendSms(activity: FragmentActivity, payTypeParams: PayTypeParams) {
        if (PatchProxy.proxy(arrayOf(activity, payTypeParams), this, changeQuickRedirect, false, 25951, arrayOf(FragmentActivity::class.java, PayTypeParams::class.java), Void.TYPE).isSupported) {
            return
        }

        // Same loading pattern as pay; the response body is ignored, so only the result type
        // matters.
        val loadingDialog = activity.createLoadingDialog()
        val flow = sendRequestFlow(PaymentParameter.DIGITAL_RMB_SEND_CODE, DigitalRMBSendCodeReqBody().apply {
            projectTag = payTypeParams.paymentReqValue.projectTag
            memberToken = Utils.getMemberId(activity)
            goodsName = payTypeParams.paymentReqValue.goodsName
        }, EmptyObject::class.java)
        activity.lifecycleScope.launch {
            flow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED).collect {
                if (it is WrapperResult.Loading) {//开始
                    loadingDialog.show()
                }
                if (it is WrapperResult.Completion) {//结束
                    loadingDialog.dismiss()
                }
                if (it is WrapperResult.Success) {//请求成功
                    // The countdown starts only after the server accepts the send, so a failed
                    // request never blocks resending.
                    sendSmsView?.startCountDown()
                }
                if (it is WrapperResult.Error) {//异常
                    val exception = it.contentValue
                    // Resetting the countdown on either failure lets the user tap send again at
                    // once; the reason is shown as a short toast instead of an alert.
                    sendSmsView?.resetCountDown()
                    UiKit.showShortToast(exception.errorInfo?.getDesc(), activity)
                }
                if (it is WrapperResult.BizError) {//服务端返回错误
                    val error = it.contentValue
                    sendSmsView?.resetCountDown()
                    UiKit.showShortToast(error.jsonResponse?.getRspDesc(), activity)
                }
            }
        }
    }

    /**
     * 短信验证接口调用
     */
    private fun verifySms(activity: FragmentActivity, smsCode: String, bankInfo: DigitalRMBBank, payTypeParams: PayTypeParams) {
        if (PatchProxy.proxy(arrayOf(activity, smsCode, bankInfo, payTypeParams), this, changeQuickRedirect, false, 25952, arrayOf(FragmentActivity::class.java, String::class.java, DigitalRMBBank::class.java, PayTypeParams::class.java), Void.TYPE).isSupported) {
            return
        }
        // This call both checks the SMS code and pays the order, so its outcome ends the flow.
        val loadingDialog = activity.createLoadingDialog()
        // The body combines the order data from paymentReqValue, two member identifiers (one from
        // MemoryCache, one from Utils) and the code and bank from the SMS step.
        val flow = sendRequestFlow(PaymentParameter.DIGITAL_RMB_PAY, DigitalRMBPayReqBody().apply {
            projectTag = payTypeParams.paymentReqValue.projectTag
            memberId = MemoryCache.Instance.getMemberId()
            memberToken = Utils.getMemberId(activity)
            verificationCode = smsCode
            bankCode = bankInfo.bankCode
            orderSerialId = payTypeParams.paymentReqValue.orderSerialId
            orderId = payTypeParams.paymentReqValue.orderId
            totalAmount = payTypeParams.paymentReqValue.totalAmount
            goodsName = payTypeParams.paymentReqValue.goodsName
            payInfo = payTypeParams.paymentReqValue.payInfo
        }, EmptyObject::class.java)
        activity.lifecycleScope.launch {
            flow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED).collect {
                if (it is WrapperResult.Loading) {//开始
                    loadingDialog.show()
                }
                if (it is WrapperResult.Completion) {//结束
                    loadingDialog.dismiss()
                }
                // Read on every emission so each result event carries the payMark of the current
                // payment.
                val payMark = payTypeParams.paymentInfoValue.payMark
                if (it is WrapperResult.BizError) {//服务端返回错误
                    val error = it.contentValue
                    // BizError3005.handleResponse may take over the response itself; a failure
                    // event with the server's code and description is posted only when it returns
                    // false.
                    if (!BizError3005.handleResponse(activity, error.jsonResponse)) {
                        EventBus.getDefault().post(OrderPayFinishEvent(3, payMark, error.jsonResponse?.rspCode, error.jsonResponse?.rspDesc))
                    }
                }
                if (it is WrapperResult.Error) {//异常
                    val exception = it.contentValue
                    // Client errors post the same failure status, 3, with errorInfo's code and
                    // description.
                    EventBus.getDefault().post(OrderPayFinishEvent(3, payMark, exception.errorInfo?.getCode().toString(), exception.errorInfo?.getDesc()))
                }
                if (it is WrapperResult.Success) {//请求成功
                    it.contentValue
                    // Success data, the total amount plus the request values, is cached before the
                    // event with status 0 is posted, so it is already in place when listeners run.
                    val paySuccessData = PaySuccessData()
                    paySuccessData.amount = payTypeParams.paymentReqValue.totalAmount
                    PaySuccessView.cacheData(paySuccessData, payTypeParams.paymentReqValue)
                    EventBus.getDefault().post(OrderPayFinishEvent(0, payTypeParams.paymentInfoValue.payMark))
                }
            }
        }
    }

    /**
     * Static hook read by every PatchProxy guard above; it stays null unless something assigns it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

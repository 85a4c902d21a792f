/*
 * Runs a two-step bank card payment: an auth request that makes the server send an SMS code, then
 * a confirm request that carries that code. startAuthSms sends the first auth request. A
 * successful auth opens the SMS dialog, or restarts its countdown if it is already showing. The
 * dialog's resend callback repeats the auth, and its submit callback calls confirmPay. The auth
 * response is kept in authResBody, and its serial, trace, cashier and trade numbers are copied
 * into later requests, so confirm relies on an earlier successful auth. Codes 6000 or 6001 post a
 * finish event and may close the activity, while other failures show an alert.
 */
package com.qualerel.android.module.pay.bankcardnew.bind.helper

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.qualerel.android.module.pay.bankcardnew.BankCardRepo
import com.qualerel.android.module.pay.bankcardnew.trackCashierGetCodeClick
import com.qualerel.android.module.pay.bankcardnew.trackCashierPayResult
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BankCardPayAuthResBody
import com.qualerel.android.module.pay.bankcardnew.widget.SendSmsVerifyDialog
import com.qualerel.android.module.pay.entity.PaymentReq
import com.qualerel.android.module.pay.event.OrderPayFinishEvent
import com.qualerel.android.module.pay.halfscreenpay.ktx.createLoadingDialog
import com.qualerel.android.module.pay.utils.PayHelper
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import de.greenrobot.event.EventBus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * finishActivity decides whether the activity closes after a final result, and fromBindCardPage
 * turns on pay-result tracking in confirmPay.
 */
class BankCardPayHelper(
    private val activity: FragmentActivity,
    private val viewDataParams: ViewDataHelper.ViewDataParams,
    private val paymentReq: PaymentReq?,
    private val finishActivity: Boolean = true,
    private val fromBindCardPage: Boolean = false
) {
    /**
     * Created on the first successful auth and reused afterwards, so a resend restarts its
     * countdown instead of opening a second dialog.
     */
    private var smsDialog: SendSmsVerifyDialog? = null
    /**
     * Stays null until the first auth succeeds, so the first request sends null serial, trace and
     * cashier ids.
     */
    private var authResBody: BankCardPayAuthResBody? = null

    fun startAuthSms() {
        sendAuthSms()
    }

    private fun sendAuthSms(isResend: Boolean = false) {
        // The loading dialog is built before the clone check, so a null paymentReq returns with
        // the dialog created but never shown.
        val dialog = activity.createLoadingDialog()
        // Each request starts from a clone, which leaves paymentReq unchanged as the shared base
        // for every auth and confirm call.
        val request = paymentReq?.clone() as? PaymentReq ?: return
        request.bankCardHolder = PayHelper.encrypt(viewDataParams.bankHolderName)
        request.bankCardNo = PayHelper.encrypt(viewDataParams.bankCardNo)
        request.certificateNo = PayHelper.encrypt(viewDataParams.certificateNo)
        request.bankCardType = viewDataParams.bankCardType
        request.bindCardId = viewDataParams.bindBankCardId
        request.certificateType = viewDataParams.certificateType
        request.deviceInfo = PayHelper.getDeviceInfo(activity)

        request.cvv = viewDataParams.cvv2
        request.expireTime = viewDataParams.bankExpireDate
        request.mobile = viewDataParams.mobile

        request.projectSerialId = authResBody?.projectSerialId
        request.traceId = authResBody?.traceId
        request.cashierId = authResBody?.cashierId
        // The flag is "1" only when an earlier auth returned a non-empty outTradeNo and this call
        // is a resend. For example, the first call gives "0", and a resend after a success with a
        // trade number gives "1".
        request.isResendSms = if (TextUtils.isEmpty(authResBody?.outTradeNo)) {
            "0"
        } else {
            if (isResend) "1" else "0"
        }
        // The earlier trade number is sent only when resending, which ties the new SMS to that
        // trade.
        if (isResend) {
            request.preTradeNo = authResBody?.outTradeNo
        }

        activity.lifecycleScope.launch {
            // collectLatest cancels an unfinished handler when a new result arrives.
            // flowWithLifecycle stops collection once the activity falls below CREATED.
            BankCardRepo.payAuth(request).flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED).collectLatest {
                if (it is WrapperResult.Loading)
                    dialog.show()
                if (it is WrapperResult.Completion)
                    dialog.dismiss()

                if (it is WrapperResult.Success) {
                    it.contentValue.apply {
                        // The dialog is shown and authResBody is replaced in the same collector
                        // step, so any later resend or confirm reads this response.
                        showSmsDialog()
                        authResBody = resBody
                    }
                }

                if (it is WrapperResult.Error) {
                    val msg = it.contentValue
                    // Resetting the countdown lets the user ask for a new code after a failed
                    // send.
                    smsDialog?.resetCountDown()
                    // codes 6000/6001 end the payment flow instead of showing an alert
                    if (msg.errorInfo?.code.toString() == "6001" || msg.errorInfo?.code.toString() == "6000") {
                        // On a null code, toString() yields "null", which matches neither value,
                        // so the alert branch runs.
                        EventBus.getDefault().post(OrderPayFinishEvent(3, "eljfcard", msg.errorInfo?.code.toString(), msg.errorInfo?.desc))
                        if (finishActivity)
                            activity.finish()
                    } else {
                        PayHelper.showAlert(activity, msg.errorInfo?.desc)
                    }
                }
                // This branch uses the same rule, but reads the code and text from jsonResponse
                // and compares them as strings directly.
                if (it is WrapperResult.BizError) {
                    val msg = it.contentValue
                    smsDialog?.resetCountDown()
                    if (msg.jsonResponse?.rspCode == "6001" || msg.jsonResponse?.rspCode == "6000") {
                        EventBus.getDefault().post(OrderPayFinishEvent(3, "eljfcard", msg.jsonResponse.rspCode, msg.jsonResponse.rspDesc))
                        if (finishActivity)
                            activity.finish()
                    } else {
                        PayHelper.showAlert(activity, msg.jsonResponse?.rspDesc)
                    }
                }
            }
        }
    }

    private fun showSmsDialog() {
        // A dialog that is already showing means this was a resend, so only the countdown
        // restarts.
        if (smsDialog?.isShowing == true) {
            smsDialog?.startCountDown()
        } else {
            smsDialog = SendSmsVerifyDialog(activity,
                SendSmsVerifyDialog.SendSmsParams(viewDataParams.mobile, "确认支付", "1", { isResend: Boolean ->
                    activity.trackCashierGetCodeClick(viewDataParams.bankName, viewDataParams.getCardTypeText(), if (TextUtils.isEmpty(viewDataParams.certificateNo)) "是" else "否")
                    // The resend flag from the dialog is passed through, and it decides
                    // isResendSms and preTradeNo in the next auth.
                    sendAuthSms(isResend = isResend)
                }, { smsCode: String ->
                    confirmPay(smsCode)
                })).also {
                it.show()
            }
            // The countdown starts only after the new dialog is shown.
            smsDialog?.startCountDown()
        }

    }

    /**
     * The confirm request sends no card type, certificate type or mobile. It always sets
     * preTradeNo to the latest auth's outTradeNo.
     */
    private fun confirmPay(smsCode: String) {
        val dialog = activity.createLoadingDialog()
        val request = paymentReq?.clone() as? PaymentReq ?: return
        request.bankCardHolder = PayHelper.encrypt(viewDataParams.bankHolderName)
        request.certificateNo = PayHelper.encrypt(viewDataParams.certificateNo)
        request.bankCardNo = PayHelper.encrypt(viewDataParams.bankCardNo)
        request.smsCode = smsCode
        request.cvv = viewDataParams.cvv2
        request.expireTime = viewDataParams.bankExpireDate
        request.projectSerialId = authResBody?.projectSerialId
        request.traceId = authResBody?.traceId
        request.cashierId = authResBody?.cashierId
        request.deviceInfo = PayHelper.getDeviceInfo(activity)
        request.bindCardId = viewDataParams.bindBankCardId
        request.preTradeNo = authResBody?.outTradeNo

        activity.lifecycleScope.launch {
            BankCardRepo.payConfirm(request).flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED).collectLatest {
                if (it is WrapperResult.Loading)
                    dialog.show()
                if (it is WrapperResult.Completion)
                    dialog.dismiss()

                if (it is WrapperResult.Success) {
                    it.contentValue.apply {
                        if (fromBindCardPage)
                            // The third argument is "是" when certificateNo is empty. The last
                            // argument is "是" here and "否" in the failure branches.
                            activity.trackCashierPayResult(viewDataParams.bankName, viewDataParams.getCardTypeText(), if (TextUtils.isEmpty(viewDataParams.certificateNo)) "是" else "否", "是")
                        // The SMS dialog is closed only on success, so the user can retype the
                        // code after a failed confirm.
                        smsDialog?.dismiss()
                        // A success posts a finish event with status 0, whereas the error branches
                        // post status 3 with the code and text.
                        EventBus.getDefault().post(OrderPayFinishEvent(0, "eljfcard"))
                        if (finishActivity)
                            activity.finish()
                    }
                }
                // Unlike the auth handlers, a confirm failure does not reset the SMS countdown.
                if (it is WrapperResult.Error) {
                    val msg = it.contentValue
                    if (fromBindCardPage)
                        activity.trackCashierPayResult(viewDataParams.bankName, viewDataParams.getCardTypeText(), if (TextUtils.isEmpty(viewDataParams.certificateNo)) "是" else "否", "否")
                    if (msg.errorInfo?.code.toString() == "6001" || msg.errorInfo?.code.toString() == "6000") {
                        EventBus.getDefault().post(OrderPayFinishEvent(3, "eljfcard", msg.errorInfo?.code.toString(), msg.errorInfo?.desc))
                        if (finishActivity)
                            activity.finish()
                    } else {
                        PayHelper.showAlert(activity, msg.errorInfo?.desc)
                    }
                }
                // This branch matches the Error branch above but reads rspCode and rspDesc from
                // jsonResponse.
                if (it is WrapperResult.BizError) {
                    val msg = it.contentValue
                    if (fromBindCardPage)
                        activity.trackCashierPayResult(viewDataParams.bankName, viewDataParams.getCardTypeText(), if (TextUtils.isEmpty(viewDataParams.certificateNo)) "是" else "否", "否")
                    if (msg.jsonResponse?.rspCode == "6001" || msg.jsonResponse?.rspCode == "6000") {
                        EventBus.getDefault().post(OrderPayFinishEvent(3, "eljfcard", msg.jsonResponse.rspCode, msg.jsonResponse.rspDesc))
                        if (finishActivity)
                            activity.finish()
                    } else {
                        PayHelper.showAlert(activity, msg.jsonResponse?.rspDesc)
                    }
                }
            }
        }
    }
}

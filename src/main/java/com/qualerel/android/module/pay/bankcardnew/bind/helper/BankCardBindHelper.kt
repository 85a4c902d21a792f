/*
 * Runs a two-step bank card binding: it first submits the card and identity details to request an
 * SMS code, then submits the code the user enters to confirm the binding. Each step collects a
 * BankCardRepo result flow while the activity is at least CREATED, and shows a loading dialog
 * between Loading and Completion. A successful first step opens the SMS dialog and stores the
 * returned projectSerialId, which later resends and the verification reuse. The dialog's callbacks
 * lead back into requestSendSms and verifySmsCode. A successful verification finishes the activity
 * and posts a BankCardBindSuccessEvent, and any failure shows an alert.
 */
package com.qualerel.android.module.pay.bankcardnew.bind.helper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.bankcardnew.BankCardRepo
import com.qualerel.android.module.pay.bankcardnew.event.BankCardBindSuccessEvent
import com.qualerel.android.module.pay.bankcardnew.trackBindResult
import com.qualerel.android.module.pay.bankcardnew.trackGetCodeClick
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.reqbody.BankCardBindNewReqBody
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.reqbody.BankCardBindVerifyNewReqBody
import com.qualerel.android.module.pay.bankcardnew.widget.SendSmsVerifyDialog
import com.qualerel.android.module.pay.halfscreenpay.ktx.createLoadingDialog
import com.qualerel.android.module.pay.utils.PayHelper
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import de.greenrobot.event.EventBus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class BankCardBindHelper(
    private val activity: FragmentActivity,
    private val viewDataParams: ViewDataHelper.ViewDataParams
) {
    /**
     * Stays null until the first successful bindCard response. After that it is sent with every
     * resend and with verification, and each success overwrites it, with null if that response has
     * no resBody.
     */
    private var projectSerialId: String? = null
    /**
     * Created on the first successful send and reused while it is still showing.
     */
    private var sendSmsDialog: SendSmsVerifyDialog? = null

    /**
     * Entry point for the first request, so isResendSms goes out as "0".
     */
    fun sendSms() {
        requestSendSms()
    }

    private fun requestSendSms(isResend: Boolean = false) {

        // Each request gets its own loading dialog, shown on Loading and dismissed on Completion.
        val loadingDialog = activity.createLoadingDialog()

        val requestBody = BankCardBindNewReqBody().apply {
            // Only the holder name, card number and certificate number pass through
            // PayHelper.encrypt; the other fields are sent as held.
            bankCardHolder = PayHelper.encrypt(viewDataParams.bankHolderName)
            bankCardNo = PayHelper.encrypt(viewDataParams.bankCardNo)
            certificateNo = PayHelper.encrypt(viewDataParams.certificateNo)
            bankCardType = viewDataParams.bankCardType
            bankExpireDate = viewDataParams.bankExpireDate
            certificateType = viewDataParams.certificateType
            cvv = viewDataParams.cvv2
            mobile = viewDataParams.mobile
            // "1" only when the dialog's resend callback asks for it.
            isResendSms = if (isResend) {
                "1"
            } else {
                "0"
            }

            // The qualified this is needed because the request body has its own projectSerialId,
            // which an unqualified name inside apply would resolve to.
            projectSerialId = this@BankCardBindHelper.projectSerialId
        }

        // flowWithLifecycle delivers emissions only while the activity's lifecycle is at least
        // CREATED.
        activity.lifecycleScope.launch {
            BankCardRepo
                .bindCard(requestBody)
                .flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
                .collect {
                    if (it is WrapperResult.Loading) {
                        loadingDialog.show()
                    }

                    if (it is WrapperResult.Completion) {
                        loadingDialog.dismiss()
                    }

                    // 提交成功
                    if (it is WrapperResult.Success) {
                        val input = it.contentValue
                        // The dialog opens before the new serial id is stored, but the id is set
                        // in the same step, before the user can submit a code.
                        openSmsDialog()
                        projectSerialId = input.resBody?.projectSerialId
                    }

                    if (it is WrapperResult.Error) {
                        val error = it.contentValue
                        // Resets the countdown so the user can ask for a new code; on the very
                        // first request the dialog is still null, so nothing happens.
                        sendSmsDialog?.resetCountDown()
                        PayHelper.showAlertWithResTitle(activity, error.errorInfo?.desc, R.string.payment_dialog_ok_str)
                    }

                    // Business errors take their message from jsonResponse.rspDesc, while
                    // transport errors use errorInfo.desc.
                    if (it is WrapperResult.BizError) {
                        val error = it.contentValue
                        sendSmsDialog?.resetCountDown()
                        PayHelper.showAlertWithResTitle(activity, error.jsonResponse?.rspDesc, R.string.payment_dialog_ok_str)
                    }

                }
        }
    }

    private fun openSmsDialog() {
        // On a resend the dialog is still showing, so only its countdown restarts. A dialog that
        // was dismissed is replaced by a new one below.
        sendSmsDialog?.apply {
            if (isShowing) {
                startCountDown()
                return
            }
        }

        // Resend callback. It tracks the click with the bank name, the card type text, and "是"
        // when certificateNo is null or empty (otherwise "否"), then sends again with the dialog's
        // resend flag.
        val sendSmsCall = fun(isResend: Boolean) {
            activity.trackGetCodeClick(
                viewDataParams.bankName,
                viewDataParams.getCardTypeText(),
                if (viewDataParams.certificateNo.isNullOrEmpty()) "是" else "否"
            )

            requestSendSms(isResend)
        }

        val verifySmsCall = fun(smsCode: String) {
            verifySmsCode(smsCode)
        }

        // The mobile number and both callbacks are passed positionally into SendSmsParams.
        sendSmsDialog = SendSmsVerifyDialog(
            activity,
            SendSmsVerifyDialog.SendSmsParams(
                viewDataParams.mobile,
                "立即验证",
                "0",
                sendSmsCall,
                verifySmsCall
            )
        )

        sendSmsDialog?.show()
        // The countdown starts only after the dialog is shown.
        sendSmsDialog?.startCountDown()
    }

    /**
     * Sends the entered code together with the serial id stored by the last successful send. This
     * is reachable only from the dialog, which exists only after such a send.
     */
    private fun verifySmsCode(smsCode: String) {
        val loadingDialog = activity.createLoadingDialog()
        val requestBody = BankCardBindVerifyNewReqBody()
        requestBody.dynamicCode = smsCode
        requestBody.projectSerialId = projectSerialId
        activity.lifecycleScope.launch {

            BankCardRepo
                .verifyBindCard(requestBody)
                .flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
                .collect {
                    if (it is WrapperResult.Loading) {
                        loadingDialog.show()
                    }

                    if (it is WrapperResult.Completion) {
                        loadingDialog.dismiss()
                    }

                    if (it is WrapperResult.Success) {
                        val result = it.contentValue

                        // Tracks the bind result, with "是" as the last argument on success and "否"
                        // on either failure.
                        activity.trackBindResult(
                            viewDataParams.bankName,
                            viewDataParams.getCardTypeText(),
                            if (viewDataParams.certificateNo.isNullOrEmpty()) "是" else "否",
                            "是"
                        )
                        // The dialog is dismissed and the activity finished before the success
                        // event is posted.
                        sendSmsDialog?.dismiss()
                        activity.finish()

                        EventBus.getDefault().post(
                            BankCardBindSuccessEvent().apply {
                                // The card id and card number come from the verification response;
                                // the other fields are the form values, and the holder name here
                                // is not encrypted.
                                cardId=result.resBody?.bindCardId
                                mobile=viewDataParams.mobile
                                bankCardNo=result.resBody?.cardNo
                                bankName=viewDataParams.bankName
                                bankCardType=viewDataParams.bankCardType
                                bankCardHolder=viewDataParams.bankHolderName
                            }
                        )
                    }

                    if (it is WrapperResult.Error) {
                        val error = it.contentValue

                        activity.trackBindResult(
                            viewDataParams.bankName,
                            viewDataParams.getCardTypeText(),
                            if (viewDataParams.certificateNo.isNullOrEmpty()) "是" else "否",
                            "否"
                        )
                        // On failure the SMS dialog stays open, so the user can enter the code
                        // again or request a new one.
                        PayHelper.showAlertWithResTitle(activity, error.errorInfo?.desc, R.string.payment_dialog_ok_str)
                    }

                    if (it is WrapperResult.BizError) {
                        val error = it.contentValue

                        activity.trackBindResult(
                            viewDataParams.bankName,
                            viewDataParams.getCardTypeText(),
                            if (viewDataParams.certificateNo.isNullOrEmpty()) "是" else "否",
                            "否"
                        )
                        PayHelper.showAlertWithResTitle(activity, error.jsonResponse?.rspDesc, R.string.payment_dialog_ok_str)
                    }
                }
        }
    }
}

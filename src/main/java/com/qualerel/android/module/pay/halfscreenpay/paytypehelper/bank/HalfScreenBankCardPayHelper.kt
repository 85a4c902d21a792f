/*
 * Runs bank-card payment inside the half-screen cashier: with no bound cards it goes straight to
 * binding a new card, otherwise it shows a card picker in a bottom pop. Picking a credit card
 * opens a separate check activity. Any other card gets an SMS verification sheet whose send
 * callback requests payment authorisation and whose verify callback confirms the payment. The
 * authorisation response is kept on the helper so later resends and the confirm request reuse its
 * trade number and ids. Each network step collects a BankCardRepo flow in the activity's
 * lifecycleScope, shows and hides a loading dialog, and reports results through
 * OrderPayFinishEvent on the EventBus.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper.bank

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.bankcardnew.BankCardRepo
import com.qualerel.android.module.pay.bankcardnew.check.BankCreditCardCheckActivity
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BankCardPayAuthResBody
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BindCardListItem
import com.qualerel.android.module.pay.entity.PaymentReq
import com.qualerel.android.module.pay.event.OrderPayFinishEvent
import com.qualerel.android.module.pay.halfscreenpay.bottompop.bankcard.BankCardChooseView
import com.qualerel.android.module.pay.halfscreenpay.bottompop.sendsms.SendSmsVerifyView
import com.qualerel.android.module.pay.halfscreenpay.bottompop.showBottomPop
import com.qualerel.android.module.pay.halfscreenpay.ktx.buildPriceText
import com.qualerel.android.module.pay.halfscreenpay.ktx.createLoadingDialog
import com.qualerel.android.module.pay.halfscreenpay.ktx.setPayTypeParams
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.IPayTypeHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.PayTypeParams
import com.qualerel.android.module.pay.halfscreenpay.trackSecondLevelChange
import com.qualerel.android.module.pay.halfscreenpay.trackVerifyPageShow
import com.qualerel.android.module.pay.halfscreenpay.trackVerifyPayClick
import com.qualerel.android.module.pay.utils.BizError3005
import com.qualerel.android.module.pay.utils.PayHelper
import com.qualerel.android.utils.PrivacyStringUtil
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.urlroute.URLBridge
import de.greenrobot.event.EventBus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Holds state for one payment run: the lambdas handed to the picker and SMS sheet capture this
 * instance, so both fields are shared between the send, resend and confirm steps.
 */
class HalfScreenBankCardPayHelper : IPayTypeHelper {
    /**
     * Set each time a non-credit card's SMS sheet is built, so auth results can start or reset its
     * countdown; while null those countdown calls are skipped.
     */
    private var sendSmsView: SendSmsVerifyView? = null
    /**
     * Last successful auth response, replaced on every later success; null until one succeeds, so
     * the first auth and any confirm made before a success send null ids.
     */
    private var authResBody: BankCardPayAuthResBody? = null
    /**
     * Entry point; what happens next depends only on whether bindCardList is empty and which
     * picker row the user taps.
     */
    override fun pay(
        activity: FragmentActivity,
        payTypeParams: PayTypeParams
    ) {
        // No bound cards means nothing to choose, so the picker is skipped and the flow jumps
        // straight to real-name lookup and binding.
        if (payTypeParams.bindCardList.isEmpty()) {
            addNewBankCard(activity, payTypeParams)
            return
        }
        val chooseView = BankCardChooseView(activity)
        // The callback gets the tapped entry; an entry with isNew set leads to binding instead of
        // paying with an existing card.
        chooseView.refresh(payTypeParams.bindCardList, payTypeParams.paymentInfoValue) { bankCardInfo ->
            if (bankCardInfo.isNew) {
                addNewBankCard(activity, payTypeParams)
            } else {
                // The chosen bank name goes into payTypeExtra and the updated params are stored on
                // the activity before the change is tracked and verification starts.
                payTypeParams.payTypeExtra = bankCardInfo.bankName
                activity.setPayTypeParams(payTypeParams)
                activity.trackSecondLevelChange(payTypeParams)
                showBankCardVerify(activity, bankCardInfo, payTypeParams)
            }
        }
        // Shows the picker with the order's total amount as price text, so it appears before any
        // card is chosen.
        activity.showBottomPop(
            activity.getString(R.string.pay_half_screen_select_bank_card_title),
            activity.buildPriceText(payTypeParams.paymentReqValue.totalAmount),
            chooseView
        )
    }

    /**
     * Looks up real-name info, then opens the bind-card route with that info and the payment
     * request; nothing is routed until the lookup succeeds.
     */
    private fun addNewBankCard(
        activity: FragmentActivity,
        payTypeParams: PayTypeParams
    ) {
        // A new dialog is made on each call; only Loading shows it and only Completion dismisses
        // it.
        val loadingDialog = activity.createLoadingDialog()
        loadingDialog.setLoadingText("正在加载中...")
        val queryRealNameFlow =
            BankCardRepo.queryRealName()
        activity.lifecycleScope.launch {
            // With Lifecycle.State.CREATED, collection runs while the activity is at least CREATED
            // and stops once it is destroyed.
            queryRealNameFlow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
                .collect { response ->
                    if (response is WrapperResult.Loading) {
                        loadingDialog.show()
                    }
                    if (response is WrapperResult.Completion) {
                        loadingDialog.dismiss()
                    }
                    if (response is WrapperResult.Success) {
                        val realNameInfo =
                            response.contentValue.resBody
                        // A Success with a null resBody routes nowhere; it is the only case that
                        // can open the bind page.
                        if (realNameInfo != null) {
                            val bundle = Bundle().apply {
                                putSerializable(
                                    "realNameInfo",
                                    realNameInfo
                                )
                                putSerializable(
                                    "paymentReq",
                                    payTypeParams.paymentReqValue
                                )
                            }
                            // The bind route gets realNameInfo and paymentReq under those bundle
                            // keys.
                            URLBridge.createInnerRouter(
                                "bankcard",
                                "bind"
                            ).setBundle(bundle)
                                .start(activity)
                        }
                    }
                }
        }
    }
    /**
     * Splits by card type: credit cards are checked in their own activity, all other cards by SMS
     * in a bottom pop.
     */
    private fun showBankCardVerify(
        activity: FragmentActivity,
        elBankCard: BindCardListItem,
        payTypeParams: PayTypeParams
    ) {
        // On this path no SMS sheet is built, so sendSmsView keeps whatever value it already had.
        if (elBankCard.isCreditCard()) {
            val intent = Intent(activity, BankCreditCardCheckActivity::class.java)
            intent.putExtras(Bundle().apply {
                putSerializable("extraBankCardBindInfo", elBankCard)
                putSerializable("paymentReq", payTypeParams.paymentReqValue)
            })
            activity.startActivity(intent)
        } else {
            // A new sheet is built on every selection, and it replaces the field below.
            val sendSmsView = SendSmsVerifyView(activity)
            val totalAmount = payTypeParams.paymentReqValue.totalAmount
            // sendSmsCall passes the resend flag to requestBindAuth; verifySmsCall tracks the
            // click and then confirms with the entered code.
            sendSmsView.build(
                SendSmsVerifyView.SendSmsParams(
                    totalAmount,
                    sendSmsCall = { isResend ->
                        requestBindAuth(activity, elBankCard, payTypeParams, isResend)
                    },
                    verifySmsCall = { smsCode ->
                        activity.trackVerifyPayClick(payTypeParams)
                        confirmSmsCode(
                            activity,
                            smsCode,
                            elBankCard,
                            payTypeParams
                        )
                    }
                )
            )
            this.sendSmsView = sendSmsView

            // The subtitle shows the card's bound mobile number after masking with
            // PrivacyStringUtil.maskString.
            activity.showBottomPop(
                "为保障资金安全，请验证身份",
                "账号绑定手机号为${PrivacyStringUtil.maskString(elBankCard.userMobile, "*", 3, 4)}",
                sendSmsView
            )
            activity.trackVerifyPageShow(payTypeParams)
        }
    }

    /**
     * Sends the payment-auth request that triggers the SMS; on success it saves the response and
     * starts the sheet's countdown.
     */
    private fun requestBindAuth(
        activity: FragmentActivity,
        elBankCard: BindCardListItem,
        payTypeParams: PayTypeParams,
        isResendSmsCode: Boolean = false
    ) {
        val loadingDialog = activity.createLoadingDialog()

        // Changes are made on the result of clone(), not on paymentReqValue itself; if that result
        // is not a PaymentReq the block is skipped, so no request is sent and no dialog is shown.
        val paymentReq = payTypeParams.paymentReqValue.clone() as? PaymentReq
        paymentReq?.run {
            // Only a resend carries the previous outTradeNo as preTradeNo; a first send keeps
            // whatever the cloned request held.
            if (isResendSmsCode) {
                preTradeNo = authResBody?.outTradeNo
            }
            // Sent as the string "1" for a resend and "0" otherwise.
            isResendSms = if (isResendSmsCode) "1" else "0"
            bindCardId = elBankCard.bindCardId
            bankCardType = elBankCard.cardType
            deviceInfo = PayHelper.getDeviceInfo(activity)
            mobile = elBankCard.userMobile
            // These ids come from the previous auth and are null on the first request of a run.
            projectSerialId = authResBody?.projectSerialId
            traceId = authResBody?.traceId
            cashierId = authResBody?.cashierId
            val authFlow = BankCardRepo.payAuth(this)
            activity.lifecycleScope.launch {
                authFlow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
                    .collect { result ->
                        if (result is WrapperResult.Loading) {
                            loadingDialog.show()
                        }
                        if (result is WrapperResult.Completion) {
                            loadingDialog.dismiss()
                        }
                        // On success the new body replaces the old one, so the next resend and the
                        // confirm use its outTradeNo and ids.
                        if (result is WrapperResult.Success) {
                            authResBody = result.contentValue.resBody
                            sendSmsView?.startCountDown()
                        }
                        // A failed call resets the countdown and posts an event with 3 and
                        // "eljfcard"; when errorInfo is null, code.toString() gives the string
                        // "null".
                        if (result is WrapperResult.Error) {
                            sendSmsView?.resetCountDown()
                            EventBus.getDefault().post(
                                OrderPayFinishEvent(
                                    3,
                                    "eljfcard",
                                    result.contentValue.errorInfo?.code.toString(),
                                    result.contentValue.errorInfo?.desc
                                )
                            )
                        }
                        if (result is WrapperResult.BizError) {
                            sendSmsView?.resetCountDown()
                            // The event is posted only when handleResponse returns false; a true
                            // result means BizError3005 dealt with the response itself.
                            if (!BizError3005.handleResponse(
                                    activity,
                                    result.contentValue.jsonResponse
                                )
                            ) {
                                EventBus.getDefault().post(
                                    OrderPayFinishEvent(
                                        3,
                                        "eljfcard",
                                        result.contentValue.jsonResponse?.rspCode,
                                        result.contentValue.jsonResponse?.rspDesc
                                    )
                                )
                            }
                        }
                    }
            }
        }

    }

    /**
     * Confirms payment with the entered SMS code, reusing the saved auth ids and trade number, and
     * posts the final result.
     */
    private fun confirmSmsCode(
        activity: FragmentActivity,
        smsCode: String,
        elBankCard: BindCardListItem,
        payTypeParams: PayTypeParams
    ) {
        val loadingDialog =
            activity.createLoadingDialog()
        // Uses the same clone step as the auth request, so a non-PaymentReq clone skips the
        // confirm.
        val paymentReq = payTypeParams.paymentReqValue.clone() as? PaymentReq
        paymentReq?.run {
            this.smsCode = smsCode
            bindCardId = elBankCard.bindCardId
            projectSerialId = authResBody?.projectSerialId
            traceId = authResBody?.traceId
            cashierId = authResBody?.cashierId
            deviceInfo = PayHelper.getDeviceInfo(activity)
            // Unlike the auth request, preTradeNo is always taken from the saved auth body here,
            // and it is null if no auth has succeeded.
            preTradeNo = authResBody?.outTradeNo

            val confirmFlow = BankCardRepo.payConfirm(this)
            activity.lifecycleScope.launch {
                confirmFlow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
                    .collect { result ->
                        if (result is WrapperResult.Loading) {
                            loadingDialog.show()
                        }
                        if (result is WrapperResult.Completion) {
                            loadingDialog.dismiss()
                        }
                        // Read on every emission; failures here report payMark, while the auth
                        // step always reports "eljfcard".
                        val payMark = payTypeParams.paymentInfoValue.payMark
                        if (result is WrapperResult.BizError) {
                            if (!BizError3005.handleResponse(
                                    activity,
                                    result.contentValue.jsonResponse
                                )
                            ) {
                                EventBus.getDefault().post(
                                    OrderPayFinishEvent(
                                        3,
                                        payMark,
                                        result.contentValue.jsonResponse?.rspCode,
                                        result.contentValue.jsonResponse?.rspDesc
                                    )
                                )
                            }
                        }
                        if (result is WrapperResult.Error) {
                            EventBus.getDefault().post(
                                OrderPayFinishEvent(
                                    3,
                                    payMark,
                                    result.contentValue.errorInfo?.code.toString(),
                                    result.contentValue.errorInfo?.desc
                                )
                            )
                        }
                        // Success is the only branch that passes 0, and it sends payMark with no
                        // code or description.
                        if (result is WrapperResult.Success) {
                            EventBus.getDefault().post(
                                OrderPayFinishEvent(
                                    0,
                                    payTypeParams.paymentInfoValue.payMark
                                )
                            )
                        }
                    }
            }
        }
    }
}

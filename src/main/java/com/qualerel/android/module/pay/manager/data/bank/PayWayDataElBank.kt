/*
 * Runs the pay action for the network direct-connect pay way by choosing between binding a new
 * card and paying with an already bound one. setBankCardInfo decides the path. If no card is set,
 * or the card is flagged new, pay queries real-name info and routes to the bank card bind screen.
 * For a bound card, cardType "D" goes straight to SMS authorization through BankCardPayHelper. Any
 * other type opens BankCreditCardCheckActivity first. mActivity and paymentReq come from the
 * PayWayData base.
 */
package com.qualerel.android.module.pay.manager.data.bank

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.qualerel.android.component.activity.BaseActionBarActivity
import com.qualerel.android.module.pay.bankcardnew.BankCardRepo
import com.qualerel.android.module.pay.bankcardnew.bind.helper.BankCardPayHelper
import com.qualerel.android.module.pay.bankcardnew.bind.helper.ViewDataHelper
import com.qualerel.android.module.pay.bankcardnew.check.BankCreditCardCheckActivity
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BindCardListItem
import com.qualerel.android.module.pay.entity.PayInfo
import com.qualerel.android.module.pay.entity.PaymentInfo
import com.qualerel.android.module.pay.entity.PaymentReq
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse
import com.qualerel.android.module.pay.halfscreenpay.ktx.createLoadingDialog
import com.qualerel.android.module.pay.manager.data.PayWayData
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.urlroute.URLBridge
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 网络直连
 * 网络直连组成数据有：
 * 1、已绑卡快捷支付
 * 2、网络直连新增快捷
 */
class PayWayDataElBank(activity: BaseActionBarActivity?, resBody: GetPayListResponse?, payInfo: PayInfo?, paymentReq: PaymentReq?, paymentInfo: PaymentInfo?) : PayWayData(activity, resBody, payInfo, paymentReq, paymentInfo) {

    /**
     * This is the card chosen through setBankCardInfo. When it is null or has isNew set, pay
     * starts binding a new card instead of paying.
     */
    private var mBankCardInfo: BindCardListItem? = null

    override fun pay() {
        if (mBankCardInfo == null || mBankCardInfo?.isNew == true) {
            addNewBankCard()
        } else if (!mBankCardInfo?.isNew!!) {
            // 已绑卡
            bankCardPay()
        }
    }

    /**
     * Queries real-name info and, on success, routes to bankcard/bind with that info and
     * paymentReq in the bundle. A loading dialog stays visible while the request runs.
     */
    private fun addNewBankCard() {
        val hudLoading =
            mActivity.createLoadingDialog()
        hudLoading.setLoadingText("正在加载中...")
        val netDataFlow = BankCardRepo.queryRealName()
        mActivity.lifecycleScope.launch {
            // flowWithLifecycle with CREATED keeps collecting while the activity is at least
            // created and cancels collection once it is destroyed.
            netDataFlow
                .flowWithLifecycle(mActivity.lifecycle, Lifecycle.State.CREATED)
                .collect {
                    // Loading and Completion only show or hide the dialog. The when below acts on
                    // Success alone, so any other result does nothing besides the dialog.
                    if (it is WrapperResult.Loading) hudLoading.show()
                    if (it is WrapperResult.Completion) hudLoading.dismiss()
                    when (it) {
                        is WrapperResult.Success -> {
                            val resBody = it.contentValue.resBody
                            // A success with no body ends this emission without routing.
                            resBody ?: return@collect
                            val bundle = Bundle()
                            bundle.putSerializable("realNameInfo", resBody)
                            bundle.putSerializable("paymentReq", paymentReq)
                            URLBridge.createInnerRouter(
                                "bankcard",
                                "bind"
                            ).bundle(bundle)
                                .routeFromContext(mActivity)
                        }
                        else -> {
                        }
                    }
                }
        }
    }

    private fun bankCardPay() {
        // mBankCardInfo is non-null here because pay only reaches this with isNew false.
        // checkInput is therefore true only for cardType "D".
        if (checkInput(mBankCardInfo)) {
            val params: ViewDataHelper.ViewDataParams =
                ViewDataHelper.ViewDataParams()
            params.bankCardType = mBankCardInfo?.cardType
            params.bindBankCardId = mBankCardInfo?.bindCardId
            params.mobile = mBankCardInfo?.userMobile
            params.bankName = mBankCardInfo?.bankName
            val payHelper = BankCardPayHelper(
                mActivity,
                params,
                paymentReq,
                false
            )
            payHelper.startAuthSms()
        } else {
            // Any cardType other than "D" first goes to the credit card check screen. That screen
            // receives the card under extraBankCardBindInfo, along with paymentReq.
            val intentResultPage = Intent(
                mActivity,
                BankCreditCardCheckActivity::class.java
            )
            val bundle = Bundle()
            bundle.putSerializable(
                "extraBankCardBindInfo",
                mBankCardInfo
            )
            bundle.putSerializable("paymentReq", paymentReq)
            intentResultPage.putExtras(bundle)
            mActivity.startActivity(intentResultPage)
        }
    }

    /**
     * 是否可直接发起快捷支付（储蓄卡），否则需先校验信用卡信息
     */
    private fun checkInput(BankCardInfo: BindCardListItem?): Boolean {
        // A null card also returns true.
        return BankCardInfo == null || BankCardInfo.cardType == "D"
    }

    /**
     * Set this before pay. Passing null makes the next pay start new-card binding.
     */
    fun setBankCardInfo(bankCardInfo: BindCardListItem?) {
        mBankCardInfo = bankCardInfo
    }
}

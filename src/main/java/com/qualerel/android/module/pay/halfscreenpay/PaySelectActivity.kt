/*
 * Runs a half-screen payment with no visible layout of its own. It loads the pay-way list, picks
 * the entry whose payMark matches the requested pay type, and hands it to a helper from
 * SelectPayHelperFactory. Data flows from loadPayWayList to the payListResponse observer, then
 * through buildPayTypeParams to startPay. The helper's outcome comes back through
 * viewModel.payResult, which leads to closePage or openSuccessPage. Loading state shows or hides a
 * dialog, business errors show an alert, and network errors offer interrupt or retry. Each exit
 * either posts a result through BasePayResultCall or routes to a URL from bundleParams, then
 * finishes the activity.
 */
package com.qualerel.android.module.pay.halfscreenpay

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.entity.PaymentInfo
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse
import com.qualerel.android.module.pay.halfscreenpay.call.BasePayResultCall
import com.qualerel.android.module.pay.halfscreenpay.ktx.createLoadingDialog
import com.qualerel.android.module.pay.halfscreenpay.ktx.isAlipayInstalled
import com.qualerel.android.module.pay.halfscreenpay.payresult.PayHalfScreenResult
import com.qualerel.android.module.pay.halfscreenpay.payresult.PayResult
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.IPayHelperFactory
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.IPayTypeHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.PayTypeParams
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.SelectPayHelperFactory
import com.qualerel.android.module.pay.utils.PayHelper
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.widget.dialog.CommonDialogFactory

/**
 * Desc: 付款方式列表选择页面
 */
@Router(project = "pay", module = "selectPlatform", visibility = Visibility.INNER)
class PaySelectActivity : BaseHalfScreenActivity(), IPayHelperFactory by SelectPayHelperFactory {

    /**
     * Forwards to the same factory the class delegates to, so the create call in startPay resolves
     * to SelectPayHelperFactory.
     */
    override fun create(payType: String): IPayTypeHelper? {
        return SelectPayHelperFactory.create(payType)
    }

    /**
     * True only when the requested pay type is exactly "eljfcard". Both the first load and the
     * retry pass this flag to loadPayWayList.
     */
    fun isSelectBankPay() =
        viewModel.bundleParams.paymentReq?.selectPayType == "eljfcard"

    private fun closePage() {
        // Without a backUrl the page posts result type "1" instead of routing. In both cases
        // finish runs afterwards.
        if (TextUtils.isEmpty(viewModel.bundleParams.backUrl)) {
            BasePayResultCall.postResultType("1")
        } else {
            URLBridge.createOuterRouter(viewModel.bundleParams.backUrl)
                .routeFromContext(this)
        }
        finish()
    }

    private fun openSuccessPage(payType: String) {
        // Without a successUrl the page posts code "0" with the pay type. Otherwise it routes to
        // that URL before finishing.
        if (TextUtils.isEmpty(viewModel.bundleParams.successUrl)) {
            BasePayResultCall.postResult(PayHalfScreenResult("0", payType))
        } else {
            URLBridge.createOuterRouter(viewModel.bundleParams.successUrl)
                .routeFromContext(this)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty View is the content, so only dialogs and helper UI appear on screen.
        setContentView(View(this))
        val loadingDialog = createLoadingDialog()

        // These are separate if checks rather than else branches, so each state is matched by its
        // type alone.
        fun handleLoadingResult(result: WrapperResult<*>) {
            if (result is WrapperResult.Loading) {
                loadingDialog.show()
            }
            if (result is WrapperResult.Completion) {
                loadingDialog.dismiss()
            }
            if (result is WrapperResult.BizError) {
                val contentValue = result.contentValue
                PayHelper.showAlertWithTitle(this@PaySelectActivity, contentValue.jsonResponse?.rspDesc, "知道了")
            }
            if (result is WrapperResult.Error) {
                CommonDialogFactory.createDialogWithListeners(
                    this,
                    getString(R.string.pay_half_screen_network_error_msg),
                    getString(R.string.pay_half_screen_network_error_left_btn),
                    getString(R.string.pay_half_screen_network_error_right_btn),
                    {
                        // The left button sets Interrupt, which the payResult observer turns into
                        // closePage.
                        viewModel.setPayResult(PayResult.Interrupt)
                    },
                    {
                        // The right button retries the list load with the same two flags as the
                        // first load.
                        viewModel.loadPayWayList(isAlipayInstalled(), isSelectBankPay())
                    }
                ).cancelable(false)
                    .show()
            }
        }

        viewModel.loadState.observe(this) {
            handleLoadingResult(it)
        }



        viewModel.loadPayWayList(isAlipayInstalled(), isSelectBankPay())
        viewModel.payListResponse.observe(this) {
            var paymentInfo: PaymentInfo? = null
            // The first entry whose payMark equals selectPayType wins, and later matches are
            // ignored.
            for (paymentEntity in it.payTypeList) {
                if (paymentEntity.payMark == viewModel.bundleParams.paymentReq?.selectPayType) {
                    paymentInfo = paymentEntity
                    break
                }
            }
            // If no entry matched, or the params cannot be built, the observer returns and no
            // payment starts.
            val payTypeParams = buildPayTypeParams(paymentInfo ?: return@observe)
            startPay(payTypeParams ?: return@observe)
        }

        viewModel.payResult.observe(this) {
            // Cancel, Error and Interrupt all close the page, Success opens the success page, and
            // any other result is ignored.
            when (it) {
                is PayResult.Cancel -> {
                    closePage()
                }
                is PayResult.Error -> {
                    closePage()
                }
                is PayResult.Success -> {
                    openSuccessPage(it.payResultEntity.payType)
                }
                is PayResult.Interrupt -> {
                    closePage()
                }
                else -> Unit
            }
        }
    }

    private fun buildPayTypeParams(paymentInfo: PaymentInfo): PayTypeParams? {
        // A null paymentReq or an unset list response returns null, which stops the flow before
        // startPay.
        val paymentReq = viewModel.bundleParams.paymentReq ?: return null
        val getPayListResponse = viewModel.payListResponse.value ?: return null
        return PayTypeParams(paymentReq, getPayListResponse, paymentInfo).apply {
            // Keeps any payTypeCode PayTypeParams already holds and falls back to the matched
            // payMark otherwise.
            payTypeCode = payTypeCode ?: paymentInfo.payMark
        }
    }

    private fun startPay(payTypeParams: PayTypeParams) {
        // The params are saved on the view model before the helper for the entry's payMark runs.
        // An unknown payMark yields a null helper, so no payment starts.
        viewModel.setPayTypeParams(payTypeParams)
        create(payTypeParams.paymentInfoValue.payMark)?.pay(this, payTypeParams)
    }

}

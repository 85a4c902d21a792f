/*
 * Runs an Alipay payment: it asks the backend for order data, passes the built order string to the
 * Alipay SDK and reports the outcome by posting OrderPayFinishEvent on EventBus. Subclasses supply
 * the backend request parameter and turn the backend response into the SDK's orderInfo string. pay
 * collects the request flow while the activity is at least CREATED and shows or hides a loading
 * dialog as the flow reports progress. Backend failures post status 3 at once. A successful
 * response starts a second coroutine, which calls PayTask.pay on the IO dispatcher and maps the
 * SDK's resultStatus to an event.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper.alipay

import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.qualerel.android.module.pay.config.PayProvider
import com.qualerel.android.module.payment.entity.Result
import com.qualerel.android.module.pay.entity.resBody.AliSecurePayResponse
import com.qualerel.android.module.pay.event.OrderPayFinishEvent
import com.qualerel.android.module.pay.halfscreenpay.ktx.createLoadingDialog
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.IPayTypeHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.PayTypeParams
import com.qualerel.android.module.pay.utils.BizError3005
import com.qualerel.android.module.pay.utils.DataHolder
import com.qualerel.android.module.pay.webservice.PaymentParameter
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.kotlinextensions.taskwrapper.sendRequest as sendRequestFlow
import com.qualerel.track.TraceTag
import com.qualerel.utils.LogCat
import com.qualerel.utils.ui.UiKit
import de.greenrobot.event.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @description 支付宝安全支付
 */
abstract class BaseAliPayHelper : IPayTypeHelper {

    /**
     * Backend request definition that pay sends together with payTypeParams.paymentReqValue; the
     * reply is parsed as AliSecurePayResponse.
     */
    abstract fun getPaymentParameter(): PaymentParameter

    override fun pay(
        activity: FragmentActivity,
        payTypeParams: PayTypeParams
    ) {
        val loadingDialog = activity.createLoadingDialog()
        val responseFlow = sendRequestFlow(getPaymentParameter(), payTypeParams.paymentReqValue, AliSecurePayResponse::class.java)
        activity.lifecycleScope.launch {
            // collectLatest cancels the block still running for the previous value when a new one
            // arrives. The SDK call below is therefore launched as its own coroutine on
            // lifecycleScope, so a later emission does not cancel it.
            responseFlow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED).collectLatest {
                // Loading and Completion are checked by separate ifs before the when, so for those
                // values the when falls through to else and does nothing more.
                if (it is WrapperResult.Loading) {
                    loadingDialog.show()
                }
                if (it is WrapperResult.Completion) {
                    loadingDialog.dismiss()
                }
                val payMark = payTypeParams.paymentInfoValue.payMark
                when (it) {
                    is WrapperResult.BizError -> {
                        val errorContent = it.contentValue
                        // handleResponse returning true means the response was dealt with there.
                        // Only when it returns false is a failure event posted, with status 3 and
                        // the backend's rspCode and rspDesc.
                        if (!BizError3005.handleResponse(activity, errorContent.jsonResponse)) {
                            EventBus.getDefault().post(
                                OrderPayFinishEvent(
                                    3,
                                    payMark,
                                    errorContent.jsonResponse?.rspCode,
                                    errorContent.jsonResponse?.rspDesc
                                )
                            )
                        }
                    }
                    is WrapperResult.Error -> {
                        val errorInfo = it.contentValue.errorInfo
                        EventBus.getDefault().post(
                            OrderPayFinishEvent(
                                3,
                                payMark,
                                errorInfo?.code.toString(),
                                errorInfo?.desc
                            )
                        )
                    }
                    is WrapperResult.Success -> {
                        val successResponse = it.contentValue.resBody
                        // A null body ends handling of this value without posting any event.
                        successResponse ?: return@collectLatest

                        // Stores the amount in the shared DataHolder singleton before the SDK is
                        // started.
                        DataHolder.getInstance().thirdText = successResponse.actualAmount
                        activity.lifecycleScope.launch {
                            // PayTask.pay blocks until the user leaves the Alipay flow, so it runs
                            // on Dispatchers.IO and the main thread stays free; true asks the SDK
                            // to show its own loading view.
                            val payResult = withContext(Dispatchers.IO) {
                                val payTask = PayTask(activity)
                                val orderInfo = buildOrderInfo(successResponse)
                                val result = payTask.pay(orderInfo, true)
                                result
                            }

                            // Result parses the raw SDK result string so that its resultStatus can
                            // be read.
                            val payResultModel = Result(payResult)
                            val resultStatus: String? = payResultModel.resultStatus
                            LogCat.debug(activity.javaClass.simpleName, resultStatus)
                            // Mapping of SDK statuses: 9000 posts status 0; 8000 only shows a
                            // toast and posts no event; 4000 posts status 3 with TraceTag.prefix
                            // as the code and an empty description; 6001 posts status 2. Any other
                            // status posts nothing.
                            if (TextUtils.equals(resultStatus, "9000")) {
                                EventBus.getDefault().post(OrderPayFinishEvent(0, payTypeParams.paymentInfoValue.payMark))
                            } else if (TextUtils.equals(resultStatus, "8000")) {
                                UiKit.showShortToast("支付结果确认中", activity)
                            } else if (TextUtils.equals(resultStatus, "4000")) {
                                EventBus.getDefault().post(
                                    OrderPayFinishEvent(
                                        3,
                                        payTypeParams.paymentInfoValue.payMark,
                                        TraceTag.prefix,
                                        ""
                                    )
                                )
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                EventBus.getDefault().post(
                                    OrderPayFinishEvent(
                                        2,
                                        payTypeParams.paymentInfoValue.payMark
                                    )
                                )
                            }
                            // Runs after every SDK result, whichever status branch was taken,
                            // including statuses that post no event.
                            PayProvider.getInstance().thirdPayMonitor(activity)
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // No extra handling here; the call defers to the IPayTypeHelper default.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 由后台返回的订单信息值转为支付宝要求的orderInfo信息
     * @param successResponse 后台返回的订单信息值
     * @return 支付宝要求的orderInfo信息
     */
    abstract fun buildOrderInfo(successResponse: AliSecurePayResponse): String?
}

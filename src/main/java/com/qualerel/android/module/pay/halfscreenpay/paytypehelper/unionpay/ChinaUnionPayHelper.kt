/*
 * Starts a UnionPay payment in two phases. First, pay sends the CHINA_UNION_PAY request and
 * collects the wrapped results in the activity's lifecycle scope, showing a loading dialog
 * meanwhile. Request failures post an OrderPayFinishEvent with code 3, and a success response
 * caches data for the success view and launches the UnionPay SDK. Second, onActivityResult reads
 * the SDK's "pay_result" extra and posts the matching event. Both phases tag events with the
 * payMark stored in pay, so pay must run before the result comes back.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper.unionpay

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.qualerel.android.module.pay.entity.PaySuccessData
import com.qualerel.android.module.pay.entity.resBody.ChinaUnionPayResponse
import com.qualerel.android.module.pay.event.OrderPayFinishEvent
import com.qualerel.android.module.pay.halfscreenpay.ktx.createLoadingDialog
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.IPayTypeHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.PayTypeParams
import com.qualerel.android.module.pay.utils.BizError3005
import com.qualerel.android.module.pay.view.PaySuccessView
import com.qualerel.android.module.pay.webservice.PaymentParameter
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.kotlinextensions.taskwrapper.sendRequest as sendRequestFlow
import com.unionpay.UPPayAssistEx
import de.greenrobot.event.EventBus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@Suppress("unused")
class ChinaUnionPayHelper : IPayTypeHelper {

    /**
     * Holds the payMark between pay and onActivityResult, and is null until pay has run.
     */
    private var payMark: String? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // Any other result code, or a missing Intent, posts no event.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // An empty value becomes null here, and like any unknown value it matches no branch,
            // so nothing is posted.
            val str = data.getStringExtra("pay_result")?.takeIf { !TextUtils.isEmpty(it) }

            // "success" posts code 0, "cancel" posts 2 and "fail" posts 3, the same failure code
            // pay uses for request errors.
            when (str) {
                "success" -> {
                    EventBus.getDefault().post(OrderPayFinishEvent(0, payMark))
                }
                "cancel" -> {
                    EventBus.getDefault().post(OrderPayFinishEvent(2, payMark))
                }
                "fail" -> {
                    EventBus.getDefault().post(OrderPayFinishEvent(3, payMark))
                }
            }

        }
    }

    override fun pay(activity: FragmentActivity, payTypeParams: PayTypeParams) {
        // Stored before the request so that onActivityResult can tag its events after the SDK
        // returns.
        payMark = payTypeParams.paymentInfoValue.payMark

        val dialog = activity.createLoadingDialog()
        val flow = sendRequestFlow(PaymentParameter.CHINA_UNION_PAY,
                payTypeParams.paymentReqValue,
                ChinaUnionPayResponse::class.java)
        // Collection runs in lifecycleScope and is tied to the activity's lifecycle, so it ends
        // when the activity is destroyed.
        activity.lifecycleScope.launch {
            flow
                    .flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
                    .collect { result ->

                        if (result is WrapperResult.Loading) dialog.show()
                        // Each result type is checked with its own if, so one collected item can
                        // only trigger the branches whose type it matches.
                        if (result is WrapperResult.Completion) dialog.dismiss()

                        // This local copy shadows the field and is read from the params again for
                        // every result.
                        val payMark = payTypeParams.paymentInfoValue.payMark

                        // If BizError3005.handleResponse returns true, no event is posted;
                        // otherwise a failure event carries the response's rspCode and rspDesc.
                        if(result is WrapperResult.BizError) result.contentValue.let { error ->
                            if(!BizError3005.handleResponse(activity, error.jsonResponse)) {
                                val errorEvent = OrderPayFinishEvent(
                                    3,
                                    payMark,
                                    error.jsonResponse?.rspCode,
                                    error.jsonResponse?.rspDesc
                                )
                                EventBus.getDefault().post(errorEvent)
                            }
                        }

                        if (result is WrapperResult.Error) result.contentValue.let {
                            val errorEvent = OrderPayFinishEvent(
                                3,
                                payMark,
                                it.errorInfo?.code.toString(),
                                it.errorInfo?.desc
                            )
                            EventBus.getDefault().post(errorEvent)
                        }

                        if (result is WrapperResult.Success) {
                            // A success with no resBody neither launches the SDK nor posts an
                            // event.
                            result.contentValue.resBody?.let {
                                // 为成功完成界面提供参数
                                val paySuccessData = PaySuccessData().apply {
                                    payType = "chinaunionpay"
                                    amount = it.actualAmount
                                }
                                // Cached before the SDK starts so that the success view has the
                                // amount and pay type once the payment finishes.
                                PaySuccessView.cacheData(paySuccessData, payTypeParams.paymentReqValue)

                                // The response content is handed to the SDK, and its outcome
                                // arrives later through onActivityResult.
                                UPPayAssistEx.startPay(activity, null, null, it.content, "00")
                            }

                        }
                    }
        }
    }

}

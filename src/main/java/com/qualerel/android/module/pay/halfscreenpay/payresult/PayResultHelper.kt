/*
 * Turns order-payment completion events from EventBus into pay results on the half-screen payment
 * view model. An instance bound to an activity listens on the bus from the activity's create to
 * its destroy. Each event is read against the pay type currently selected in the view model, which
 * sets the saved last pay way, whether success data is cached, and the code inside the result.
 * Status 0 reports success, 2 shows a toast and reports cancel, and 3 shows an alert whose
 * listener picks success, interrupt or error from the event code.
 */
package com.qualerel.android.module.pay.halfscreenpay.payresult

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.qualerel.android.module.pay.entity.PaySuccessData
import com.qualerel.android.module.pay.event.OrderPayFinishEvent
import com.qualerel.android.module.pay.halfscreenpay.PayHalfScreenViewModel
import com.qualerel.android.module.pay.halfscreenpay.trackPayResult
import com.qualerel.android.module.pay.utils.DataHolder
import com.qualerel.android.module.pay.utils.PayHelper
import com.qualerel.android.module.pay.view.PaySuccessView
import com.qualerel.utils.ui.UiKit
import de.greenrobot.event.EventBus

class PayResultHelper private constructor(
    private val activity: FragmentActivity,
    private val viewModel: PayHalfScreenViewModel
) {

    companion object {
        const val SUCCESS_CODE = "6000"
        const val INTERRUPT_CODE = "6001"

        /**
         * Keeps no reference to the new helper; it stays reachable through the lifecycle observer,
         * which captures it, and through the bus once registered.
         */
        fun attach(activity: FragmentActivity, viewModel: PayHalfScreenViewModel) {
            PayResultHelper(activity, viewModel)
        }
    }

    init {
        // A lifecycle observer added after creation still receives onCreate, so registration
        // happens either way, and unregistering on destroy stops delivery.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                EventBus.getDefault().register(this@PayResultHelper)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                EventBus.getDefault().unregister(this@PayResultHelper)
            }
        })
    }

    // 组合支付拼接状态值与支付标记，全额支付取状态值，其余原样返回
    private fun resolvePayCode(payTypeCode: String): String {
        var code = payTypeCode
        // Values are read at call time, so with status 1 and payMark wx the code is "1:wx", and a
        // missing payment info gives "1:null".
        if (payTypeCode == "combinepay") {
            code = "${viewModel.status.value}:${viewModel.payTypeParams.value?.paymentInfoValue?.payMark}"
        } else if (payTypeCode == "fullpay") {
            code = "${viewModel.status.value}"
        }
        return code
    }

    private fun cacheSuccessData(payType: String) {
        // Only these exact codes cache success data, so a combined payment, checked as
        // "combinepay" rather than its payMark, caches nothing.
        if ((TextUtils.equals(payType, "wx")
                    || TextUtils.equals(payType, "elwxpay")
                    || TextUtils.equals(payType, "wxunion")
                    || TextUtils.equals(payType, "elwxserpay")
                    || TextUtils.equals(payType, "elwxsermergepay")
                    || TextUtils.equals(payType, "elwxmergepay")
                    || TextUtils.equals(payType, "alisecure")
                    || TextUtils.equals(payType, "elalipay")
                    || TextUtils.equals(payType, "alisecureunion")
                    || TextUtils.equals(payType, "elaliinstalmentpay")
                    || TextUtils.equals(payType, "elalimergepay"))
        ) {
            val paySuccessData = PaySuccessData()
            paySuccessData.payType = payType
            paySuccessData.amount = DataHolder.getInstance().thirdText
            PaySuccessView.cacheData(paySuccessData, viewModel.bundleParams.paymentReq)
        }
    }

    /**
     * The bus calls this by its onEvent name. Events are dropped when no pay type or no code is
     * selected, and statuses other than 0, 2 and 3 do nothing.
     */
    fun onEvent(event: OrderPayFinishEvent) {
        val paramsValue = viewModel.payTypeParams.value ?: return
        val payTypeCode = paramsValue.payTypeCode ?: return
        when (event.status) {
            0 -> {
                activity.trackPayResult(viewModel, "0")
                val lastPayWay = if (payTypeCode == "combinepay") {
                    // For a combined payment the remembered pay way is its payMark, which is null
                    // when no payment info is set.
                    viewModel.payTypeParams.value?.paymentInfoValue?.payMark
                } else {
                    payTypeCode
                }
                PayHelper.setLastPayWay(lastPayWay)
                cacheSuccessData(payTypeCode)
                // 8 秒后清除缓存的支付成功数据
                Handler(Looper.getMainLooper()).postDelayed({ PaySuccessView.cleanData() }, 8000)
                viewModel.setPayResult(PayResult.Success(PayResultEntity(resolvePayCode(payTypeCode))))
            }
            2 -> {
                UiKit.showShortToast("支付取消", activity)
                activity.trackPayResult(viewModel, "2")
                viewModel.setPayResult(PayResult.Cancel(PayResultEntity(resolvePayCode(payTypeCode))))
            }
            3 -> {
                // TextUtils.isEmpty also covers a null desc, so the fallback message is used for
                // both.
                val errorMessage = if (TextUtils.isEmpty(event.desc)) "支付出错" else event.desc
                activity.trackPayResult(viewModel, "1", errorMessage)
                // No result is set until this alert's listener runs, so the pay type and status in
                // the result are read then, not when the event arrived.
                PayHelper.showAlertWithListener(activity, errorMessage, "知道了") {
                    val code = event.code
                    when {
                        // Code 6000 still counts as success under status 3, while 6001 gives
                        // Interrupt with no entity.
                        code == SUCCESS_CODE -> viewModel.setPayResult(PayResult.Success(PayResultEntity(resolvePayCode(payTypeCode))))
                        code == INTERRUPT_CODE -> viewModel.setPayResult(PayResult.Interrupt)
                        else -> viewModel.setPayResult(PayResult.Error(PayResultEntity(resolvePayCode(payTypeCode))))
                    }
                }
            }
        }
    }
}

/*
 * Starts a Yee Alipay payment after checking that the Alipay client is installed, then sends the
 * payment request and reacts to each result the returned flow emits. Loading and Completion
 * results show and dismiss a loading dialog. Business and request errors are reported as
 * OrderPayFinishEvent with code 3. A successful response opens the decrypted pay URL in another
 * activity. The awaitingResume flag links that launch to the lifecycle observer registered in pay,
 * which asks the user on the next resume whether payment finished.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper.yeealipay

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.qualerel.android.module.pay.entity.resBody.YeeAliPayResBody
import com.qualerel.android.module.pay.event.OrderPayFinishEvent
import com.qualerel.android.module.pay.halfscreenpay.ktx.createLoadingDialog
import com.qualerel.android.module.pay.halfscreenpay.ktx.isAlipayInstalled
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.IPayTypeHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.PayTypeParams
import com.qualerel.android.module.pay.utils.BizError3005
import com.qualerel.android.module.pay.utils.DataHolder
import com.qualerel.android.module.pay.utils.PayHelper
import com.qualerel.android.module.pay.webservice.PaymentParameter
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.kotlinextensions.taskwrapper.sendRequest as sendRequestFlow
import com.qualerel.utils.string.StringBoolean
import com.qualerel.utils.ui.UiKit
import com.qualerel.widget.dialog.CommonDialogFactory
import de.greenrobot.event.EventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class YeeAliPayHelper : IPayTypeHelper {

    /**
     * 标识是否等待阅读完支付后的反馈
     */
    private var awaitingResume = false

    override fun pay(activity: FragmentActivity, payTypeParams: PayTypeParams) {
        if (StringBoolean.isFalse(activity.isAlipayInstalled())) {
            UiKit.showShortToast("未安装支付宝客户端", activity)
            return
        }
        // Every call to pay adds another observer. The observer does nothing on resume unless the
        // flag was set after the pay URL was opened.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                if (!awaitingResume) {
                    return
                }
                // The two lambdas are the button handlers. The empty one does nothing, and only
                // the trailing one posts code 0 with the payMark. The dialog is made
                // non-cancelable, so it can only be closed with one of the buttons.
                CommonDialogFactory.createDialogWithListeners(activity, "是否完成支付?", "继续支付", "已完成", { }) {
                    EventBus.getDefault().post(
                        OrderPayFinishEvent(
                            0,
                            payTypeParams.paymentInfoValue.payMark
                        )
                    )
                }.cancelable(false).show()
                // Clearing the flag here shows the dialog only once per launch, so later resumes
                // stay silent until another successful response sets it again.
                awaitingResume = false
            }
        })
        val taskDialog = activity.createLoadingDialog()
        val resultFlow = sendRequestFlow(
            PaymentParameter.YEE_ALI_PAY,
            payTypeParams.paymentReqValue,
            YeeAliPayResBody::class.java
        )
        activity.lifecycleScope.launch {
            resultFlow
                // 仅在页面至少处于 CREATED 状态时收集结果
                .flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
                .collect {
                    // These checks are separate ifs rather than a when, so each result type is
                    // tested against every branch.
                    if (it is WrapperResult.Loading) {
                        taskDialog.show()
                    }
                    if (it is WrapperResult.Completion) {
                        taskDialog.dismiss()
                    }

                    val payMark = payTypeParams.paymentInfoValue.payMark
                    if (it is WrapperResult.BizError) { // handle business error
                        val contentValue = it.contentValue
                        // A true return means BizError3005 handled the response itself. Only
                        // otherwise is a code 3 event posted, carrying rspCode and rspDesc.
                        if (BizError3005.handleResponse(activity, contentValue.jsonResponse).not()) {
                            EventBus.getDefault().post(
                                OrderPayFinishEvent(
                                    3,
                                    payMark,
                                    contentValue.jsonResponse?.rspCode,
                                    contentValue.jsonResponse?.rspDesc
                                )
                            )
                        }
                    }
                    if (it is WrapperResult.Error) { // handle request error
                        val contentValue = it.contentValue
                        EventBus.getDefault().post(
                            OrderPayFinishEvent(
                                3,
                                payMark,
                                contentValue.errorInfo?.code.toString(),
                                contentValue.errorInfo?.desc
                            )
                        )
                    }
                    if (it is WrapperResult.Success) {
                        val resBody = it.contentValue.resBody
                        // A Success with a null resBody does nothing more. The flag stays false
                        // and no resume dialog follows.
                        if (resBody != null) {
                            val yeeAliPayResBody = resBody
                            DataHolder.getInstance().thirdText = yeeAliPayResBody.actualAmount
                            // The payUrl is decrypted with PayHelper before it is parsed into the
                            // Uri for the ACTION_VIEW intent.
                            val uri = Uri.parse(PayHelper.decrypt(yeeAliPayResBody.payUrl))
                            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                            // 延迟 500ms 后再标记为等待支付结果
                            activity.lifecycle.coroutineScope.launch {
                                // Any resume during these 500 ms still sees the flag as false and
                                // shows no dialog.
                                delay(500)
                                awaitingResume = true
                            }
                        }
                    }
                }
        }
    }

}

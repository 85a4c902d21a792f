/*
 * Extension functions turn each WrapperResult into side effects: showing or dismissing a
 * LoadingDialog, switching a StatefulLayout state, and posting an OrderPayFinishEvent to the
 * default EventBus for failures. Each function tests the receiver against several subtypes in
 * separate if checks, and a result matching none of them does nothing. They keep no state of their
 * own, so callers can apply any of them, in any order, to the same emitted result.
 */
package com.qualerel.android.module.pay.halfscreenpay.ktx

import android.content.Context
import com.qualerel.android.module.pay.event.OrderPayFinishEvent
import com.qualerel.android.module.pay.halfscreenpay.widget.StatefulLayout
import com.qualerel.android.module.pay.halfscreenpay.widget.StatefulState
import com.qualerel.android.module.pay.utils.BizError3005
import com.qualerel.android.widget.dialog.LoadingDialog
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import de.greenrobot.event.EventBus

/**
 * 1. 统一更新加载弹窗
 */
fun <T> WrapperResult<T>.updateLoadingDialog(loadingDialog: LoadingDialog) {
    if (this is WrapperResult.Loading) {
        loadingDialog.show()
    }
    if (this is WrapperResult.Completion) {
        loadingDialog.dismiss()
    }
}

/**
 * 2. 统一更新StatefulLayout的状态
 */
fun <T> WrapperResult<T>.updateStatefulLayout(statefulLayout: StatefulLayout) {
    if (this is WrapperResult.Loading) {
        statefulLayout.changeLayoutState(StatefulState.Loading())
    }
    if (this is WrapperResult.Success) {
        statefulLayout.changeLayoutState(StatefulState.Success)
    }
    if (this is WrapperResult.Error) {
        // errorInfo is passed through as is and may be null.
        statefulLayout.changeLayoutState(StatefulState.Error(contentValue.errorInfo))
    }
    if (this is WrapperResult.BizError) {
        // rspDesc becomes null when jsonResponse is null, so the business-error state may get no
        // message.
        statefulLayout.changeLayoutState(StatefulState.BizError(contentValue.jsonResponse?.rspDesc))
    }
}

/**
 * 3. 统一发送支付结果事件
 */
fun <T> WrapperResult<T>.postPayFinishEvent(context: Context, payType: String?) {
    if (this is WrapperResult.BizError) {
        val data = this.contentValue
        // 已处理的错误码不发送事件
        if (!BizError3005.handleResponse(context, data.jsonResponse)) {
            EventBus.getDefault().post(
                OrderPayFinishEvent(
                    3,
                    payType,
                    data.jsonResponse?.rspCode,
                    data.jsonResponse?.rspDesc
                )
            )
        }
    }
    if (this is WrapperResult.Error) {
        val data = this.contentValue
        // errorInfo?.code.toString() yields the string "null" when errorInfo or code is missing,
        // so unlike the BizError branch this event's code is never null.
        EventBus.getDefault().post(
            OrderPayFinishEvent(
                3,
                payType,
                data.errorInfo?.code.toString(),
                data.errorInfo?.desc
            )
        )
    }
}

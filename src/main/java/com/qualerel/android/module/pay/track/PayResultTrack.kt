/*
 * Builds pay-result tracking events and pay-info exception reports from payment data. Success and
 * failure both go through trackPayResult, which picks a code of "1" or "0" with a matching
 * message. For Alipay instalment payments it also adds the chosen period, then sends event a_2461
 * through trackEvent with the joined params. trackPayException instead submits a level-3
 * PAY_INFO_ERROR monitor whose JSON payload holds the request fields.
 */
package com.qualerel.android.module.pay.track

import android.content.Context
import android.text.TextUtils
import com.qualerel.android.module.pay.entity.PaymentReq
import com.qualerel.android.module.pay.manager.data.PayWayData
import com.qualerel.android.module.pay.manager.data.alipay.PayWayDataAliInstalment
import com.qualerel.android.module.pay.utils.PayTrack
import com.qualerel.android.module.trace.TraceClient
import com.qualerel.android.module.trace.monitor.ExceptionMonitor
import com.qualerel.android.module.trace.utils.NetworkTypeUtil
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.track.Track

/**
 * 支付结果埋点
 */
fun Context.trackPaySuccess(data: PayWayData?) {
    trackPayResult(data, "1")
}

/**
 * 支付结果埋点
 */
fun Context.trackPayFailure(data: PayWayData?) {
    trackPayResult(data, "0")
}

/**
 * 支付结果埋点
 */
private fun Context.trackPayResult(data: PayWayData?, code: String) {
    // A null data object sends nothing.
    data?.let {
        val msg = if (code == "1") "支付成功" else "支付失败"

        // The period is read at index data.select of the instalment list. A null list or null
        // period gives an empty string, which selects the shorter parameter list below.
        val instalmentPeriod = if (data is PayWayDataAliInstalment) {
            data.resBody.instalmentAli?.instalmentList?.get(data.select)?.instalment ?: ""
        } else ""

        // Category and action are empty and label a_2461 names the event. The value carries the
        // joined params, with the period appended only when it is non-empty.
        trackEvent(
            "", "", "a_2461",
            if (TextUtils.isEmpty(instalmentPeriod)) {
                Track.joinParams(
                    data.paymentReq.projectTag, data.paymentReq.orderId,
                    data.paymentReq.orderSerialId, data.payType, PayTrack.getUserType(),
                    code, msg,
                )
            } else {
                Track.joinParams(
                    data.paymentReq.projectTag, data.paymentReq.orderId,
                    data.paymentReq.orderSerialId, data.payType, PayTrack.getUserType(),
                    code, msg, instalmentPeriod
                )
            }
        )
    }
}

/**
 * 支付信息异常上报
 */
fun Context.trackPayException(paymentReq: PaymentReq?, exception: String?) {
    TraceClient
        .createMonitor(ExceptionMonitor::class.java)
        .setLevel("3")
        .setModuleName("PAY_INFO_ERROR")
        .setData(JsonHelper.getInstance().toJson(HashMap<String, String>().apply {
            // Each null field, or a null request, is stored as an empty string, so every key is
            // present in the JSON.
            put("projectTag", paymentReq?.projectTag ?: "")
            put("payInfo", paymentReq?.payInfo ?: "")
            put("orderId", paymentReq?.orderId ?: "")
            put("orderSerialId", paymentReq?.orderSerialId ?: "")
            put("batchOrderId", paymentReq?.batchOrderId ?: "")
            put("mobile", paymentReq?.mobile ?: "")
            put("exception", exception ?: "")
        }))
        .setNetworkType(NetworkTypeUtil.getNetworkType(this))
        .submit()
}

/*
 * Sends analytics events for the half-screen cashier. Each public Context extension builds a
 * TrackEntity, adds event-specific fields with copy, serializes it with Json.instance.toJson3 and
 * sends it through the private trackEvent wrapper under one fixed page id. Most events read the
 * view model's current LiveData and bundle values at call time, so anything not yet loaded goes
 * out as null. The verify-code and second-level events take PayTypeParams directly instead.
 */
package com.qualerel.android.module.pay.halfscreenpay

import android.content.Context
import com.qualerel.android.module.pay.halfscreenpay.ktx.Json
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.PayTypeParams
import com.qualerel.android.module.pay.track.trackEvent

/**
 * Page id attached to every event by the wrapper below.
 */
private const val trackPageId = "cvg2021_apppublic_cashier"
private const val versionTwo = "2"
private const val cashierTitle = "收银台"
private const val publicCategory = "公共"


/**
 * Base payload shared by the view-model events; every value is reached through a nullable chain,
 * so a missing payment request or pay list gives null fields rather than an exception.
 */
private fun createTrackEntity(viewModel: PayHalfScreenViewModel): TrackEntity {
    return TrackEntity(
        order = viewModel.bundleParams.paymentReq?.orderId,
        projectid = viewModel.bundleParams.paymentReq?.projectTag,
        payment = viewModel.payListResponse.value?.defaultCheckedPayType,
        total = viewModel.bundleParams.paymentReq?.totalAmount,
    )
}

/**
 * Same four fields as createTrackEntity, read from PayTypeParams for callers that have no view
 * model.
 */
private fun createTrackEntityFromParams(payTypeParams: PayTypeParams): TrackEntity {
    return TrackEntity(
        order = payTypeParams.paymentReqValue.orderId,
        projectid = payTypeParams.paymentReqValue.projectTag,
        payment = payTypeParams.payListResponseValue.defaultCheckedPayType,
        total = payTypeParams.paymentReqValue.totalAmount,
    )
}

/**
 * 当前支付方式标识，组合支付与全额支付时改用状态值拼接
 */
private fun getPayTypeKey(viewModel: PayHalfScreenViewModel): String? {
    // Example: code "combinepay" with status S and payMark M gives "S:M", and "fullpay" gives "S".
    // Any other code, including null, is returned unchanged. A null status is interpolated as the
    // text "null".
    val key = viewModel.payTypeParams.value?.payTypeCode
    return when (key) {
        "combinepay" -> {
            "${viewModel.status.value}:${viewModel.payTypeParams.value?.paymentInfoValue?.payMark}"
        }
        "fullpay" -> {
            "${viewModel.status.value}"
        }
        else -> {
            key
        }
    }
}

/**
 * The four-argument call inside resolves to the imported trackEvent, not back to this
 * three-argument overload, and always supplies trackPageId.
 */
private fun Context.trackEvent(action: String, label: String, value: String) {
    trackEvent(trackPageId, action, label, value)//事件追踪
}


/**
 * 收银台页面创建
 */
fun Context.trackCashierPageShow(viewModel: PayHalfScreenViewModel) {
    trackEvent(
        "cashier_pageshow",
        "进入页面流量",
        Json.instance.toJson3(createTrackEntity(viewModel))
    )
}

/**
 * 一级选项确认
 */
fun Context.trackFirstLevelChange(viewModel: PayHalfScreenViewModel, payType: String?) {
    // change carries the newly picked first-level type, while payment still reports the pay list's
    // default-checked type.
    trackEvent(
        "change_click",
        "选择一级支付方式",
        Json.instance.toJson3(createTrackEntity(viewModel).copy(change = payType))
    )
}

/**
 * 二级选项页面加载完成
 */
fun Context.trackSecondLevelPageShow(viewModel: PayHalfScreenViewModel) {
    // Shares the cashier_pageshow action with the verify page and pay result events; only the
    // label tells them apart.
    trackEvent(
        "cashier_pageshow",
        "进入二级选项页面",
        Json.instance.toJson3(createTrackEntity(viewModel)
            .copy(mode = viewModel.payTypeParams.value?.payTypeCode))
    )
}

/**
 * 确认支付点击
 */
fun Context.trackPayClick(viewModel: PayHalfScreenViewModel) {
    // mode uses the composite key, so combined and full payments report their status rather than
    // the raw code.
    trackEvent("pay_click",
        "确认支付",
        Json.instance.toJson3(createTrackEntity(viewModel)
            .copy(mode = getPayTypeKey(viewModel)))
    )
}

/**
 * 虚拟资产开关
 */
fun Context.trackAssetsOnoffClick(
    viewModel: PayHalfScreenViewModel,
    assets: String? = null,
    onoff: String? = null
) {
    // assets and onoff default to null and are sent as given; the caller supplies the switch
    // state.
    trackEvent("onoff_click",
        "资产抵扣开关",
        Json.instance.toJson3(createTrackEntity(viewModel)
            .copy(assets = assets, onoff = onoff))
    )
}


/**
 * 退出页面
 */
fun Context.trackReturnClick(viewModel: PayHalfScreenViewModel) {
    // When getPayTypeKey returns null, mode falls back to the default-checked pay type.
    trackEvent(
        "return_click",
        "关闭",
        Json.instance.toJson3(createTrackEntity(viewModel)
            .copy(mode = getPayTypeKey(viewModel) ?: viewModel.payListResponse.value?.defaultCheckedPayType))
    )
}

/**
 * 支付密码页面确认支付
 */
fun Context.trackPasswordPayClick(viewModel: PayHalfScreenViewModel) {
    trackEvent("password_click",
        "支付密码确认支付", Json.instance.toJson3(createTrackEntity(viewModel))
    )
}

/**
 * 支付密码页面展示
 */
fun Context.trackPasswordPageShow(viewModel: PayHalfScreenViewModel) {
    trackEvent("password_pageshow",
        "进入支付密码页面", Json.instance.toJson3(createTrackEntity(viewModel))
    )
}

/**
 * 弹窗点击放弃
 */
fun Context.trackPopAbandonClick(viewModel: PayHalfScreenViewModel) {
    // Abandon and continue (below) share the pop_click action and differ only by label.
    trackEvent("pop_click",
        "点击放弃", Json.instance.toJson3(createTrackEntity(viewModel))
    )
}

/**
 * 继续支付点击
 */
fun Context.trackPopContinueClick(viewModel: PayHalfScreenViewModel) {
    trackEvent("pop_click",
        "点击继续付款", Json.instance.toJson3(createTrackEntity(viewModel))
    )
}

/**
 * 虚拟资产展示
 */
fun Context.trackAssetsShow(viewModel: PayHalfScreenViewModel) {
    // assets comes from the loaded pay list response and is null before it arrives.
    trackEvent("assets_show",
        "虚拟资产曝光",
        Json.instance.toJson3(createTrackEntity(viewModel)
            .copy(assets = viewModel.payListResponse.value?.assets))
    )
}

/**
 * 支付验证码页面展示
 * */
fun Context.trackVerifyPageShow(
    payTypeParams: PayTypeParams
) {
    // mode is the raw payTypeCode, not the status-based key used by trackPayClick.
    trackEvent(
        "cashier_pageshow",
        "进入支付验证码页面",
        Json.instance.toJson3(createTrackEntityFromParams(payTypeParams)
            .copy(mode = payTypeParams.payTypeCode))
    )
}

/**
 * 验证码页面确认支付
 * */
fun Context.trackVerifyPayClick(
    payTypeParams: PayTypeParams
) {
    trackEvent("pay_click",
        "验证码确认支付",
        Json.instance.toJson3(createTrackEntityFromParams(payTypeParams)
            .copy(mode = payTypeParams.payTypeCode))
    )
}

/**
 * 支付结果
 */
fun Context.trackPayResult(
    viewModel: PayHalfScreenViewModel,
    result: String? = null,
    reason: String? = null
) {
    // Fullest payload: composite mode, pay type extra as option, order serial id as number, plus
    // the caller's result and reason.
    trackEvent("cashier_pageshow",
        "支付结果",
        Json.instance.toJson3(createTrackEntity(viewModel)
            .copy(mode = getPayTypeKey(viewModel),
                option = viewModel.payTypeParams.value?.payTypeExtra,
                number = viewModel.bundleParams.paymentReq?.orderSerialId,
                result = result,
                reason = reason)
        ))
}

/**
 * 选择二级支付方式
 */
fun Context.trackSecondLevelChange(payTypeParams: PayTypeParams) {
    // option carries payTypeExtra so the chosen second-level entry is recorded alongside its type
    // code.
    trackEvent("change_click",
        "选择二级支付方式",
        Json.instance.toJson3(createTrackEntityFromParams(payTypeParams)
            .copy(mode = payTypeParams.payTypeCode, option = payTypeParams.payTypeExtra))
    )
}

/*
 * Reports analytics events for the add-card and cashier card-binding screens. Every public
 * function is a Context extension that sends a fixed action and label through the private track
 * wrapper to trackEvent. The value is a TrackEntity serialized with Json.toJson. The category is
 * chosen in one of three ways: from the view model's payment-request LiveData, from an isPayBind
 * flag passed by the caller, or fixed inside the function. Some functions come in pairs, such as
 * trackGetCodeClick and trackCashierGetCodeClick, and those pairs differ only in category.
 */
package com.qualerel.android.module.pay.bankcardnew

import android.content.Context
import com.qualerel.android.module.pay.halfscreenpay.ktx.Json
import com.qualerel.android.module.pay.track.trackEvent

/**
 * 銀行卡相关埋点
 */
private const val addCardCategory = "cvg2021_apppublic_Bankcard_add"
/**
 * This category is used when the card is being bound inside a payment flow rather than from the
 * plain add-card screen.
 */
private const val cashierCardCategory = "cvg2021_apppublic_cashier_Bankcard"

private const val bankCardLabel = "银行卡"
private const val commonLabel = "公共"

private fun BankCardViewModel.reouseCategory(): String {
    // Only a LiveData value of exactly true selects the cashier category. A false value, or a null
    // value before anything is posted, falls back to the add-card category.
    return if (getHasPaymentReqLiveData().value == true) cashierCardCategory else addCardCategory
}

// 封装
private fun Context.track(category: String, action: String, label: String, value: String) {
    // All events funnel through this wrapper, so category, action, label and value reach
    // trackEvent in the same order.
    trackEvent(category, action, label, value)
}

// 進入頁面流量
fun Context.trackPageShow(bankCardViewModel: BankCardViewModel) {
    // The value is a TrackEntity built with no arguments, serialized with its default fields.
    track(
            category = bankCardViewModel.reouseCategory(),
            action = "common_pageshow",
            label = "进入页面流量",
            value = Json.toJson(TrackEntity())
    )
}

// 點擊拍照
fun Context.trackPhotographClick(bankCardViewModel: BankCardViewModel) {
    track(
            category = bankCardViewModel.reouseCategory(),
            action = "photograph_click",
            label = "点击拍照",
            value = Json.toJson(TrackEntity())
    )
}

// 點擊支持的銀行
fun Context.trackBankClick(bankCardViewModel: BankCardViewModel) {
    track(
            category = bankCardViewModel.reouseCategory(),
            action = "bank_click",
            label = "点击支持的银行",
            value = Json.toJson(TrackEntity())
    )
}

// 點击下一步
fun Context.trackNextClick(bankCardViewModel: BankCardViewModel, bankName: String?, type: String?) {
    // The bank name and type may be null. They go into TrackEntity as given, and no filtering
    // happens here.
    track(
            category = bankCardViewModel.reouseCategory(),
            action = "next_click",
            label = "点击下一步",
            value = Json.toJson(TrackEntity(bank = bankName, type = type))
    )
}

// 點擊勾選
fun Context.trackSelectClick(isPayBind: Boolean) {
    // Unlike the view-model variants, the caller supplies isPayBind, so the category depends on
    // the caller's flag instead of the LiveData.
    track(
            category = if (isPayBind) cashierCardCategory else addCardCategory,
            action = "select_click",
            label = "点击勾选",
            value = Json.toJson(TrackEntity())
    )
}

// 點擊獲取驗證碼
fun Context.trackGetCodeClick(bankName: String?, type: String?, isRealName: String?) {
    // The category here is always the add-card one. Cashier flows must call
    // trackCashierGetCodeClick instead, because that function records the same action and label
    // under the cashier category.
    track(
            category = addCardCategory,
            action = "get_click",
            label = "点击获取验证码",
            value = Json.toJson(TrackEntity(bank = bankName, type = type, name = isRealName))
    )
}

// 支付綁卡特殊化：點擊獲取驗證碼
fun Context.trackCashierGetCodeClick(bankName: String?, type: String?, isRealName: String?) {
    track(
            category = cashierCardCategory,
            action = "get_click",
            label = "点击获取验证码",
            value = Json.toJson(TrackEntity(bank = bankName, type = type, name = isRealName))
    )
}

// 點擊cvv幫助
fun Context.trackCvvHelpClick(isPayBind: Boolean) {
    // This event uses the action help_click, the same as trackExpiryHelpClick. The two events can
    // only be told apart by their labels.
    track(
            category = if (isPayBind) cashierCardCategory else addCardCategory,
            action = "help_click",
            label = "点击cvv帮助",
            value = Json.toJson(TrackEntity())
    )
}

// 點擊有效期幫助
fun Context.trackExpiryHelpClick(isPayBind: Boolean) {
    track(
            category = if (isPayBind) cashierCardCategory else addCardCategory,
            action = "help_click",
            label = "点击有效期帮助",
            value = Json.toJson(TrackEntity())
    )
}

// 彈窗展示
fun Context.trackPopShow(isPayBind: Boolean) {
    track(
            category = if (isPayBind) cashierCardCategory else addCardCategory,
            action = "pop_show",
            label = "弹窗展示",
            value = Json.toJson(TrackEntity())
    )
}

// 解綁點擊
fun Context.trackUnbindClick(bankName: String?, type: String?) {
    // The category is a literal that differs from both constants above, so unbind events are
    // grouped apart from add-card and cashier events.
    track(
            category = "cvg2021_apppublic_Bankcard",
            action = "delete_click",
            label = "点击解绑",
            value = Json.toJson(TrackEntity(bank = bankName, type = type))
    )
}


// 绑卡结果流量
fun Context.trackBindResult(bankName: String?, type: String?, isRealName: String?, state: String?) {
    // This event adds state to the TrackEntity and always uses the add-card category.
    track(
            category = addCardCategory,
            action = "state_show",
            label = "绑定结果",
            value = Json.toJson(TrackEntity(bank = bankName, type = type, name = isRealName, state = state))
    )
}

// 支付结果流量
fun Context.trackCashierPayResult(bankName: String?, type: String?, isRealName: String?, state: String?) {
    // This event shares the state_show action with trackBindResult but uses the cashier category
    // and a payment-result label.
    track(
            category = cashierCardCategory,
            action = "state_show",
            label = "支付结果",
            value = Json.toJson(TrackEntity(bank = bankName, type = type, name = isRealName, state = state))
    )
}

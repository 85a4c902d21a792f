package com.fenvadex.lib.ihotelextra.account

import android.app.Activity

/**
 * The app's third-party account binding (WeChat, QQ, Alipay) as the hotel side calls it: the
 * names of the account services and of the platforms, and binding, unbinding and the bound list.
 */
interface HotelThirdBindingService {
    fun accountThirdAuth(): String

    fun accountThirdLogin(): String

    fun accountThirdBind(): String

    fun AliPay(): String

    fun Tencent(): String

    fun WeChat(): String

    fun attach(activity: Activity)

    fun detach()

    fun bind(moduleName: String, callback: HotelThirdBindingCallBack)

    fun unbind(moduleName: String, callback: HotelThirdBindingCallBack)

    fun bindList(callback: HotelThirdBindingCallBack)

    fun getAccountServiceImpl(activity: Activity, name: String)
}

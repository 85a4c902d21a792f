package com.fenvadex.lib.ihotelextra.account

/**
 * The answer of a third-party account binding call: the result as a string, or the failure.
 */
interface HotelThirdBindingCallBack {
    fun onSuccess(result: String?)

    fun onFailure(exception: HotelThirdAccountException)
}

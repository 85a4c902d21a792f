/*
 * Passes the payment info from the caller's bundle to the inner "pay" router and sends the
 * returned string back through the caller's Call. One method targets the full "select" page and
 * the other the "halfScreen" page. Apart from the route target, the two methods are the same.
 */
package com.fenvadex.lib.tchotelextra.pay

import android.content.Context
import android.os.Bundle
import com.fenvadex.lib.ihotelextra.service.HotelPaymentService
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.core.action.call.Call
import com.qualerel.urlroute.core.action.call.Callback

class HotelPaymentImpl : HotelPaymentService {
    override fun gotoPayment(context: Context, bundle: Bundle, callBack: Call<String?>) {
        // The value is read untyped and cast to String? below. Any non-string value under this key
        // makes that cast throw ClassCastException.
        val paymentInfo = bundle["paymentInfo"]
        URLBridge.createInnerRouter("pay", "select")
                .putExtras(Bundle().apply {
                    putString("paymentInfo", paymentInfo as String?)
                })
                .setCallback(object : Callback<String?>() {
                    // This callback overrides only success, so callBack hears only about
                    // successful results.
                    override fun onSuccess(result: String?) {
                        callBack.notifySuccess(result)
                    }
                })
                .routeFromContext(context)
    }

    override fun goToHalfScreenPayment(context: Context, bundle: Bundle, callBack: Call<String?>) {
        val paymentInfo = bundle["paymentInfo"]
        URLBridge.createInnerRouter("pay", "halfScreen")
                .putExtras(Bundle().apply {
                    putString("paymentInfo", paymentInfo as String?)
                })
                .setCallback(object : Callback<String?>() {
                    override fun onSuccess(result: String?) {
                        callBack.notifySuccess(result)
                    }
                })
                .routeFromContext(context)
    }
}

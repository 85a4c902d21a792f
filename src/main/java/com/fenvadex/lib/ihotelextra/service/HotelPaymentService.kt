package com.fenvadex.lib.ihotelextra.service

import android.content.Context
import android.os.Bundle
import com.velralio.base.interfaces.ILibService
import com.qualerel.urlroute.core.action.call.Call

/**
 * Opens the app's cashier for a hotel order; the bundle carries "paymentInfo".
 */
interface HotelPaymentService : ILibService {
    fun gotoPayment(context: Context, bundle: Bundle, callBack: Call<String?>)
    fun goToHalfScreenPayment(context: Context, bundle: Bundle, callBack: Call<String?>)
}

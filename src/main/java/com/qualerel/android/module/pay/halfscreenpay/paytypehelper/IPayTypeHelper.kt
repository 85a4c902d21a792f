package com.qualerel.android.module.pay.halfscreenpay.paytypehelper

import android.content.Intent
import androidx.fragment.app.FragmentActivity

/**
 * One pay way of the cashier: starts the payment of the order in [PayTypeParams] and takes the
 * results of the pages it opens.
 */
interface IPayTypeHelper {

    fun pay(activity: FragmentActivity, payTypeParams: PayTypeParams)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}

/*
 * Registered route pay/halfScreen that opens pay/halfScreenPlatform with the incoming bundle and,
 * through its base class, answers with the posted pay result.
 */
package com.qualerel.android.module.pay.halfscreenpay.call

import android.content.Context
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.model.BridgeData

@Router(module = "halfScreen", project = "pay", visibility = Visibility.OUTER)
class PayHalfScreenCall : BasePayResultCall() {
    override fun openPayPage(context: Context?, bridgeData: BridgeData?) {
        URLBridge.createInnerRouter("pay", "halfScreenPlatform").putExtras(bridgeData?.bundle).routeFromContext(context)
    }
}

/*
 * Registered route pay/select that opens pay/selectPlatform with the incoming bundle and, through
 * its base class, answers with the posted pay result.
 */
package com.qualerel.android.module.pay.halfscreenpay.call

import android.content.Context
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.model.BridgeData

/**
 * 打开支付方式选择页
 */
@Router(module = "select", project = "pay", visibility = Visibility.OUTER)
class PaySelectCall : BasePayResultCall() {
    override fun openPayPage(context: Context?, bridgeData: BridgeData?) {
        URLBridge.createInnerRouter("pay", "selectPlatform").putExtras(bridgeData?.bundle).routeFromContext(context)
    }
}

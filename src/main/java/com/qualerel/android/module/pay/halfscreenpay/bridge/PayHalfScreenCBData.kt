package com.qualerel.android.module.pay.halfscreenpay.bridge

import androidx.annotation.Keep
import com.qualerel.simplebridge.base.cbdata.BaseCBObject

/**
 * What pay_halfScreen hands back to the page: the result type of the pay page and the pay way.
 */
@Keep
class PayHalfScreenCBData : BaseCBObject() {
    var resultType: String? = null
    var payType: String? = null
}

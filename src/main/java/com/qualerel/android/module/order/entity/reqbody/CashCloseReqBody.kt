package com.qualerel.android.module.order.entity.reqbody

/**
 * Closes the member's cash card; type "1" closes the shopping card.
 */
class CashCloseReqBody {
    var memberId: String? = null
    var type: String? = null
}

package com.qualerel.android.module.order.entity.reqbody

/**
 * Asks the pay page of one order of the member, named as its card names it.
 */
class OrderPayReqBody {
    var memberId: String? = null
    var projectTag: String? = null
    var orderId: String? = null
    var orderSerialId: String? = null
    var orderType: String? = null
    var orderFlag: String? = null
    var orderFrom: String? = null
    var orderMemberId: String? = null
    var amount: String? = null
}

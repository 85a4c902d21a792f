/*
 * Describes one order card: identifiers, status text and color, type, amount, redirect target,
 * button flags and item lines. Each scalar field starts as null and has a private setter, so code
 * outside the class can only read it.
 */
package com.qualerel.android.module.order.entity.resbody

class OrderCard {
    var projectTag: String? = null
        private set
    var orderId: String? = null
        private set
    var orderSerialId: String? = null
        private set
    var type: String? = null
        private set
    var iconUrl: String? = null
        private set
    var orderStatus: String? = null
        private set
    var orderStatusDesc: String? = null
        private set
    var orderStatusColor: String? = null
        private set
    var actionType: String? = null
        private set
    var orderType: String? = null
        private set
    var orderFlag: String? = null
        private set
    var redirectUrl: String? = null
        private set
    var orderUseTime: String? = null
        private set
    var amount: String? = null
        private set
    var orderFrom: String? = null
        private set
    var tcExtendOrderId: String? = null
        private set
    var orderMemberId: String? = null
        private set
    var bigTitle: String? = null
        private set
    var vvExtends: String? = null
        private set
    var extendOrderType: String? = null
        private set
    /**
     * These show-button flags are Strings, not Booleans, and nothing in this class limits their
     * values.
     */
    var isShowDeleteBtn: String? = null
        private set
    var isShowPayBtn: String? = null
        private set
    var isShowDianPingBtn: String? = null
        private set
    /**
     * Unlike the two collections below, itemList can be null rather than empty.
     */
    var itemList: List<OrderCardItem>? = null
        private set

    val buttonInfoList: List<ButtonInfo> = ArrayList()
    val extendData = HashMap<String, String>()

}

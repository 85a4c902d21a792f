/*
 * Holds order-list results: counts as strings, order cards, and extra menu entries.
 */
package com.qualerel.android.module.order.entity.resbody

class GetOrderListResBody {
    val total = ""
    val countPage = ""
    val hasHistory = ""
    val orderList: List<OrderCard> = ArrayList()
    val rightExtendField: List<MenuItem> = ArrayList()
}

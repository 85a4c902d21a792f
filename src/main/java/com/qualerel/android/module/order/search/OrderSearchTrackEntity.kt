/*
 * Tracking payload holding the channel, search keyword and optional click type.
 */
package com.qualerel.android.module.order.search

import androidx.annotation.Keep

@Keep
data class OrderSearchTrackEntity(
    val channel: String = "订单列表",
    val keyword: String?, //搜索词
    val clickType: String? = null,
)

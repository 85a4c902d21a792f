package com.qualerel.android.module.order.recommend

/**
 * One page of the order recommendations of a tab; a data class, since a reply is matched to the
 * page's request by its equal payload.
 */
data class OrderRecommendReqBody(
    val tabType: String?,
    val pageIndex: String?,
    val userId: String?
)

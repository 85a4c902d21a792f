/*
 * Wraps the search category entries, with an empty list as the default.
 */
package com.qualerel.android.module.order.entity.resbody

data class GetOrderSearchCategoryResBody(
        val filterInfos: List<GetOrderSearchCategoryItem> = ArrayList())

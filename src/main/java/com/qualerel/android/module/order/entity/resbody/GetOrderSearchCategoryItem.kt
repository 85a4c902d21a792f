/*
 * Value type for one search category entry, where any field may be null.
 */
package com.qualerel.android.module.order.entity.resbody

data class GetOrderSearchCategoryItem(
        val text: String? = null,
        val value: String? = null,
        val type: String? = null)

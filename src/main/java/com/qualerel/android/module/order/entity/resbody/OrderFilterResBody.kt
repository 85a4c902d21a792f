/*
 * Carries a list of filter groups, which starts empty.
 */
package com.qualerel.android.module.order.entity.resbody

class OrderFilterResBody {
    val orderFilterInfoListNew: List<FilterGroup> = ArrayList()
}

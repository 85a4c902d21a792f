package com.qualerel.android.module.order.list

import com.meituan.robust.ChangeQuickRedirect

/**
 * Flags in this singleton last for the whole process, across fragments and activities.
 */
internal object OrderCenterRouteRecord {

    var firstFlag = false
    var secondFlag = false

    /** Whether the order centre page is open; its page sets it while it exists. */
    private var orderCenterOpen = false

    fun setOrderCenterOpen(open: Boolean) {
        orderCenterOpen = open
    }
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

}

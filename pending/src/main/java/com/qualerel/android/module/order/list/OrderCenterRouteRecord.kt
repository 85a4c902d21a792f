package com.qualerel.android.module.order.list

import com.meituan.robust.ChangeQuickRedirect

/**
 * Flags in this singleton last for the whole process, across fragments and activities.
 */
internal object OrderCenterRouteRecord {

    var firstFlag = false
    var secondFlag = false
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

}

package com.qualerel.android.module.fendarel.empty.ui

/**
 * Hears the links of the empty page (OrderEmptyPage.TYPE_SERVICE_CUSTOMER, TYPE_HISTORY): shown, and tapped.
 */
interface OrderEmptyTrackCallback {
    fun explore(type: String)

    fun click(type: String)
}

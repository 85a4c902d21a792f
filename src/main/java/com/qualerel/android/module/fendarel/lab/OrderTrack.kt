package com.qualerel.android.module.fendarel.lab

import android.content.Context
import android.view.View
import fendarel.lab.ext.createValueFormat
import fendarel.lab.ext.trackOrderEvent
import fendarel.lab.ext.trackPhoneEvent
import fendarel.lab.ext.trackView

/**
 * The value format and tracking on Context and View, done by the extensions of fendarel.lab.ext.
 * Phone-search events go through their own method, matching the separate category.
 */
interface OrderTrack {
    fun trackValue(): TrackValueFormat = createValueFormat()

    fun track(context: Context, action: String, label: String, value: String) = trackOrderEvent(context, action, label, value)

    fun track(view: View, action: String, label: String, value: String) = trackView(view, action, label, value)

    fun trackPhoneSearch(context: Context, action: String, label: String, value: String) = trackPhoneEvent(context, action, label, value)

    companion object {
        private const val ORDER_CENTER_CATEGORY = "cvg2021_apppublic_ordercenter"
        private const val PHONE_SEARCH_CATEGORY = "cvg2021_apppublic_ordercenter_phone"
        private const val BRAND_NAME = "TongChengOrderCenter"
    }
}

package com.qualerel.android.module.fendarel.lab

import android.content.Context
import android.view.View

/**
 * Implementers supply the value format and tracking on Context and View. Phone-search events go
 * through their own method, matching the separate category.
 */
interface OrderTrack {
    fun trackValue(): TrackValueFormat

    fun Context.track(action: String, label: String, value: String)

    fun View.track(action: String, label: String, value: String)

    fun Context.trackPhoneSearch(action: String, label: String, value: String)

    companion object {
        private const val ORDER_CENTER_CATEGORY = "cvg2021_apppublic_ordercenter"
        private const val PHONE_SEARCH_CATEGORY = "cvg2021_apppublic_ordercenter_phone"
        private const val BRAND_NAME = "TongChengOrderCenter"
    }
}

package com.qualerel.android.module.order

import android.content.Context
import android.text.TextUtils

internal object OrderAB  {

    /**
     * Always returns "A", so resolveOrderType suffixes every matching type, e.g. "hotel" becomes
     * "hotel_a".
     */
    fun Context.getVariant(): String {
        return "A"
    }

    /**
     * Appends "_a" to [type] when it equals [orderType] and the variant is "A".
     */
    fun Context.resolveOrderType(type: String, orderType: String): String {
        return if (TextUtils.equals(type, orderType) && getVariant() == "A") "${type}_a" else type
    }

}

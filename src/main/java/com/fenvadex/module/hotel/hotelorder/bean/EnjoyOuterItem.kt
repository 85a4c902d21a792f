/*
 * Parcelable text entry with a numeric type and optional EnjoyAfterCheckout detail, so it can be
 * passed in an Intent or Bundle.
 */
package com.fenvadex.module.hotel.hotelorder.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

/**
 * Every constructor argument has a default, so an instance can be built empty; type falls back to
 * -1.
 */
@Keep
@Parcelize
data class EnjoyOuterItem(
    val type: Int=-1,
    var title: String="",
    var tips: String="",
    var desc: String="",
    var prefixDesc: String?="",
    var subDesc: String?="",
    var enjoyAfterCheckout: EnjoyAfterCheckout?=null
) : Parcelable

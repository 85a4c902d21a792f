/*
 * Parcelable holder of enterprise-member display texts, a description list, and the invoice title
 * and tax ID.
 */
package com.fenvadex.module.hotel.hotelorder.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

/**
 * No field has a default and none is nullable, so all seven must be supplied.
 */
@Keep
@Parcelize
data class EnterpriseMemberAuthentication(
    val showEnterpriseMember: Boolean,
    val title: String,
    val titleDesc: String,
    val shortTips: String,
    val descs: List<EnterpriseMemberDesc>,
    val invoiceTitle: String,
    val invoiceTaxId: String,
) : Parcelable

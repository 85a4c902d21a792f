/*
 * Pairs a method string with its Arguments; both fields are mutable and may be null.
 */
package com.velralio.android.hotelcontainer.web.entity

import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class HotelWebViewCallBackData(
    var arguments: Arguments?,
    var method: String?
)

/*
 * Holds the from, isValidateSuc and type strings; every field is mutable and may be null.
 */
package com.velralio.android.hotelcontainer.web.entity

import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class Arguments(
    var from: String?,
    var isValidateSuc: String?,
    var type: String?
)

package com.fenvadex.module.hotel.hotelorder.bean

import androidx.annotation.Keep

/**
 * What the enterprise member's description page is given (as JSON): the description's lines.
 */
@Keep
data class CorporateMemberDescription(
    val descs: List<EnterpriseMemberDesc>
)

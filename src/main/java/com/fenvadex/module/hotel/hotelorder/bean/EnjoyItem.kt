package com.fenvadex.module.hotel.hotelorder.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A row of the fill-in page's enjoy list: type 1 is a normal row, others open a second page
 * (type 2: the mileage rule); realType 1 shows the prefix and sub description on a tip.
 */
@Keep
data class EnjoyItem(
    var type: Int = 0,
    var realType: Int = 0,
    var title: String = "",
    var desc: String = "",
    var prefixDesc: String? = "",
    var subDesc: String? = "",
    var tipsUrl: String? = null
) : Serializable

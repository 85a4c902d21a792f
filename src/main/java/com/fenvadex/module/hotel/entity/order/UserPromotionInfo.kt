package com.fenvadex.module.hotel.entity.order

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A promotion (red packet) of the user's wallet as the fill-in page sends it: its activity and
 * income ids key it among the promotion items, and whether it is selected and used.
 */
@Keep
data class UserPromotionInfo(
    var activityId: Int = 0,
    var incomeIdStr: String = "",
    var selected: Boolean = false,
    var used: Boolean = false
) : Serializable

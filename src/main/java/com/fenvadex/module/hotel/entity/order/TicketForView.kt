package com.fenvadex.module.hotel.entity.order

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * The ticket behind a promotion item (ticketType 5: a mileage deduction).
 */
@Keep
data class TicketForView(
    @JSONField(name = "ticketType")
    var ticketType: Int = 0
) : Serializable

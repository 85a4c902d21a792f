/*
 * Pairs a ticket price with a ticket type, both held as integers.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class PriceDetail(
    val ticket_price: Int,
    val ticket_type: Int
):Serializable

/*
 * Serializable route with an arrival time string, distance, duration, price, a price breakdown and
 * a step list; all six fields feed equality, hash and text.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class TransitRoute(
    val arrive_time: String,
    val distance: Int,
    val duration: Int,
    val price: Int,
    val price_detail: List<PriceDetail>,
    val steps: List<TransitStep?>
): Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TransitRoute) return false

        if (arrive_time != other.arrive_time) return false
        if (distance != other.distance) return false
        if (duration != other.duration) return false
        if (price != other.price) return false
        // The lists match only when their length, order and elements are all equal.
        if (price_detail != other.price_detail) return false
        if (steps != other.steps) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 before adding, so field order matters: distance 1 and
        // duration 2 add 31 + 2 = 33 at that stage, while 2 and 1 add 62 + 1 = 63.
        var result = arrive_time.hashCode()
        result = 31 * result + distance
        result = 31 * result + duration
        result = 31 * result + price
        result = 31 * result + price_detail.hashCode()
        result = 31 * result + steps.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransitRoute(arrive_time=$arrive_time, distance=$distance, duration=$duration, price=$price, price_detail=$price_detail, steps=$steps)"
    }

}

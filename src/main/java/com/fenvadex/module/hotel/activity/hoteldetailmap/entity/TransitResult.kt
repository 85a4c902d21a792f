/*
 * Serializable result pairing a destination and an origin with a route list and a total; equality
 * and hash compare all four fields.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class TransitResult(
    val destination: TransitDestination,
    val origin: TransitOrigin,
    val routes: List<TransitRoute?>,
    val total: Int
): Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TransitResult) return false

        if (destination != other.destination) return false
        if (origin != other.origin) return false
        // List equality goes element by element and depends on order, and null route entries count
        // as equal to each other.
        if (routes != other.routes) return false
        if (total != other.total) return false

        return true
    }

    /**
     * Java serialization of this object also needs the nested destination, origin and route
     * objects to be serializable.
     */
    override fun hashCode(): Int {
        var result = destination.hashCode()
        result = 31 * result + origin.hashCode()
        result = 31 * result + routes.hashCode()
        result = 31 * result + total
        return result
    }

    override fun toString(): String {
        return "TransitResult(destination=$destination, origin=$origin, routes=$routes, total=$total)"
    }

}

/*
 * Serializable value holding a city id, a city name and a location, with hand-written equality,
 * hash and text that cover all three fields.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class TransitDestination(
    val city_id: Int,
    val city_name: String,
    val location: PlanLocation
): Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // A TransitOrigin with identical fields is still not equal, since only this exact type
        // gets past this check.
        if (other !is TransitDestination) return false

        if (city_id != other.city_id) return false
        if (city_name != other.city_name) return false
        if (location != other.location) return false

        return true
    }

    override fun hashCode(): Int {
        var result = city_id
        result = 31 * result + city_name.hashCode()
        result = 31 * result + location.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransitDestination(city_id=$city_id, city_name=$city_name, location=$location)"
    }

}

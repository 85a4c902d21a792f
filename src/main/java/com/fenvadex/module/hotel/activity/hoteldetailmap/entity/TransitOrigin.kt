/*
 * Serializable value holding a city id, a city name and a location, shaped field for field like
 * TransitDestination, with hand-written equality, hash and text over all three fields.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class TransitOrigin(
    val city_id: Int,
    val city_name: String,
    val location: PlanLocation
): Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TransitOrigin) return false

        if (city_id != other.city_id) return false
        if (city_name != other.city_name) return false
        if (location != other.location) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field in as 31 * result + hash, so equal objects hash alike; Int overflow
        // wraps silently.
        var result = city_id
        result = 31 * result + city_name.hashCode()
        result = 31 * result + location.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransitOrigin(city_id=$city_id, city_name=$city_name, location=$location)"
    }

}

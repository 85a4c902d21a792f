/*
 * Stores a latitude and longitude pair as doubles, used as a route's origin.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class PlanLocation(
    val lat: Double,
    val lng: Double
):Serializable

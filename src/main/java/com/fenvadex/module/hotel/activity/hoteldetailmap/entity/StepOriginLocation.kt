/*
 * Stores one latitude and longitude pair as doubles, and is Serializable.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class StepOriginLocation(
    val lat: Double,
    val lng: Double
): Serializable

/*
 * Stores a latitude and longitude as doubles and implements Serializable.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class StepDestinationLocation(
    val lat: Double,
    val lng: Double
): Serializable

/*
 * Serializable latitude and longitude pair, shaped like Destination but a separate type.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class EndLocation(val lat: Double, val lng: Double) : Serializable

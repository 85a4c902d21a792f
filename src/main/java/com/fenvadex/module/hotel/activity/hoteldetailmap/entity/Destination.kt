/*
 * Serializable value holding a latitude and longitude pair as Doubles.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class Destination(val lat: Double, val lng: Double) : Serializable

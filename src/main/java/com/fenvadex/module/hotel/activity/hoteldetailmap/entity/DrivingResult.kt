/*
 * Serializable value pairing a list of Route objects with an integer total.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class DrivingResult(val routes: List<Route>, val total: Int) : Serializable

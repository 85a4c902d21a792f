/*
 * Wraps a list of walking routes as one serializable value.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class WalkingResult(val routes: List<WalkingRoute>):Serializable

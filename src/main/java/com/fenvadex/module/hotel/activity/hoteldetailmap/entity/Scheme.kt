/*
 * Holds one route option's distance, duration, start and end locations, instructions, path text
 * and vehicle info, as a Serializable value object.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class Scheme(
    val distance: Int,
    val duration: Int,
    val end_location: PlanLocation,
    val instructions: String,
    val path: String,
    val start_location: PlanLocation,
    val vehicle_info: VehicleInfo
): Serializable

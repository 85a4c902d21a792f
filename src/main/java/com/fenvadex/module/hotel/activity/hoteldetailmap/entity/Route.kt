/*
 * Describes one route: origin, destination, integer distance and duration, light count, tag and
 * its list of Step entries.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class Route(
    val destination: Destination,
    val distance: Int,
    val duration: Int,
    val light_number: Int,
    val origin: PlanLocation,
    val steps: List<Step>,
    val tag: Int
):Serializable

/*
 * Holds one walking route with its origin, destination, overall distance and duration as integers,
 * and its steps.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class WalkingRoute(val destination: Destination,
                        val distance: Int,
                        val duration: Int,
                        val origin: PlanLocation,
                        val steps: List<WalkingStep>):Serializable

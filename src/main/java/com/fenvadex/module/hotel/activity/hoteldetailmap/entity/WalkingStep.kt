/*
 * Holds one step of a walking route with its distance, duration, instruction text, path string,
 * turn type and start and end locations.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class WalkingStep(val direction: Int,
                       val distance: Int,
                       val duration: Int,
                       val instructions: String,
                       val name: String,
                       val path: String,
                       val stepDestinationLocation: StepDestinationLocation,
                       val stepOriginLocation: StepOriginLocation,
                       val turn_type: String):Serializable

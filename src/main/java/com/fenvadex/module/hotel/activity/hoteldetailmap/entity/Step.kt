/*
 * Holds one route step: integer direction and turn values, distance, road name, instructions, path
 * text, and start and end coordinates, as a Serializable value object.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class Step(
    val direction: Int,
    val distance: Int,
    val end_location: EndLocation,
    val instructions: String,
    val path: String,
    val road_name: String,
    val start_location: StartLocation,
    val turn: Int
): Serializable

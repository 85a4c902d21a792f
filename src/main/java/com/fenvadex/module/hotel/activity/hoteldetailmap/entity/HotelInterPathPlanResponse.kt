/*
 * Carries one route-planning reply that holds driving, transit and walking results together, plus
 * error code, message, error flag and trace id.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class HotelInterPathPlanResponse(
    val ErrorCode: String,
    val ErrorMessage: String,
    val IsError: Boolean,
    val baseTraceId: String,
    val drivingResult: DrivingResult,
    val transitResult: TransitResult,
    val walkingResult: WalkingResult
):Serializable

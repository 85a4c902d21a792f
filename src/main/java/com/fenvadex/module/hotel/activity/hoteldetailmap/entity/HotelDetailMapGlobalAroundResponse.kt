/*
 * Carries a place-search reply: the list of PlaceAbroadSearchData results alongside error code,
 * message, error flag and a trace id.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class HotelDetailMapGlobalAroundResponse(
    val data: List<PlaceAbroadSearchData>,
    val ErrorCode: String,
    val ErrorMessage: String,
    val IsError: Boolean,
    val baseTraceId: String
):Serializable

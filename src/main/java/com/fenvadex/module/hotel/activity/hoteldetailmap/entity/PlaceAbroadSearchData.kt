package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

/**
 * One place of the search around a hotel abroad; the map turns each into a POI.
 */
data class PlaceAbroadSearchData(
    val name: String?,
    val address: String?,
    val location: PlaceLocation?,
    val telephone: String?,
    val uid: String?,
    val street_id: String?,
    val tag: String?
) : Serializable {
    data class PlaceLocation(val lat: Double, val lng: Double) : Serializable
}

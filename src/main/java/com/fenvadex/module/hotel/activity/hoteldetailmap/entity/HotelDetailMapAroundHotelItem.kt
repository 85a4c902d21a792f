/*
 * Serializable record for one hotel: its id, name, price, score, comment texts and coordinates as
 * a CoordinatesInfo.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import com.fenvadex.module.hotel.entity.CoordinatesInfo
import java.io.Serializable

/**
 * Score is kept as a String while price is a Double; all eight fields are non-null and have no
 * defaults.
 */
data class HotelDetailMapAroundHotelItem(
    val currentPrice:Double,
    val hotelCenterExtraContent:String,
    val hotelCommentDes:String,
    val hotelCommentShowDesc:String,
    val hotelLocationInfo:CoordinatesInfo,
    val hotelName:String,
    val hotelScore:String,
    val hotelId:String
) :Serializable

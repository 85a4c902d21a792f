/*
 * Serializable value grouping a name, on and off stations, a stop count, first and last times, and
 * an integer type.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class Detail(val first_time: String, val last_time: String, val name: String, val off_station: String, val on_station: String, val stop_num: Int, val type: Int) : Serializable

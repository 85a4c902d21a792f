package com.fenvadex.module.hotel.hotelhome.bean

import java.io.Serializable

/**
 * What the hotel home hands to the hotel list when it opens it: whether it is the new home, and the
 * city's time zone and the current time (milliseconds, as text) the home went by.
 */
class HotelHomeJumpBean : Serializable {
    var isNewHomePageTag: Boolean = false
    var cityTimeZone: String? = null
    var currentTime: String? = null
}

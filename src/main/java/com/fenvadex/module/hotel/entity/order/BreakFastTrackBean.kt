package com.fenvadex.module.hotel.entity.order

import androidx.annotation.Keep

/**
 * One day of a breakfast entitlement as the fill-in page reports it: the date and how many
 * guests take it.
 */
@Keep
class BreakFastTrackBean(val date: String?, val user_count: Int)

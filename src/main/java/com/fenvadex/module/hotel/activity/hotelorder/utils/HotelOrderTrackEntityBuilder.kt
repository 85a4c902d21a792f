package com.fenvadex.module.hotel.activity.hotelorder.utils

import android.app.Activity
import com.velralio.android.hotelcontainer.track.HotelTrackEntity
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam
import com.fenvadex.module.hotel.track.HotelTrackConstants

/**
 * A fill-in page event: its label, the block it belongs to (leadlabel) and the hotel and city
 * of the order being filled in, when there is one.
 */
@Suppress("UNUSED_PARAMETER")
internal fun buildTrackEntity(
    activity: Activity,
    label: String,
    leadLabel: String?,
    hotelOrderSubmitParam: HotelOrderSubmitParam?
): HotelTrackEntity {
    val entity = HotelTrackEntity()
    entity.category = HotelTrackConstants.domesticHotelFillInPage
    entity.label = label
    entity.leadlabel = leadLabel
    if (hotelOrderSubmitParam != null) {
        entity.rId = hotelOrderSubmitParam.HotelId
        entity.rName = hotelOrderSubmitParam.HotelName
        entity.rCityId = hotelOrderSubmitParam.CityID
        entity.rCity = hotelOrderSubmitParam.CityName
    }
    return entity
}

internal fun buildOptionalTrackEntity(
    activity: Activity,
    label: String,
    leadLabel: String? = null,
    hotelOrderSubmitParam: HotelOrderSubmitParam? = null
): HotelTrackEntity = buildTrackEntity(activity, label, leadLabel, hotelOrderSubmitParam)

/*
 * Sends click events for the fill-in page's room upgrade. Both public methods start from
 * buildEntity, which sets the page category, the label and, when submit parameters exist, the
 * hotel and city. Each then adds its own detail before
 * HotelTCTrackTools.trackClickEntityWithActivityPage sends the entity.
 */
package com.fenvadex.module.hotel.activity.hotelorder.utils

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools
import com.velralio.android.hotelcontainer.track.HotelTrackEntity
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam
import com.fenvadex.module.hotel.entity.Room
import com.fenvadex.module.hotel.track.HotelTrackConstants

/**
 * Tracks of the fill-in page's room upgrade: an upgrade ticked or unticked, and its windows closed.
 */
object HotelOrderUpgradeRoomTrackTool {

    fun trackSelection(activity: Activity, submitParam: HotelOrderSubmitParam?, room: Room, isChecked: Boolean) {
        val entity = buildEntity("升级房型", submitParam)
        val value = JSONObject()
        value.put("roomId", room.roomId)
        value.put("roomTypeName", room.roomTypeName)
        // The tick state travels as 1 or 0 in the JSON value, beside the room's id and type name.
        value.put("checked", if (isChecked) 1 else 0)
        entity.value = value.toJSONString()
        HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity)
    }

    fun trackPopupClose(activity: Activity, submitParam: HotelOrderSubmitParam?, type: String) {
        val entity = buildEntity("关闭", submitParam)
        // The close event carries no value; which window closed is told only by the caller's type
        // in leadlabel.
        entity.leadlabel = type
        HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity)
    }

    private fun buildEntity(label: String, submitParam: HotelOrderSubmitParam?): HotelTrackEntity {
        val entity = HotelTrackEntity()
        entity.category = HotelTrackConstants.domesticHotelFillInPage
        entity.label = label
        // With null submit parameters the hotel and city fields stay unset, and the event is still
        // sent.
        if (submitParam != null) {
            entity.rId = submitParam.HotelId
            entity.rName = submitParam.HotelName
            entity.rCityId = submitParam.CityID
            entity.rCity = submitParam.CityName
        }
        return entity
    }
}

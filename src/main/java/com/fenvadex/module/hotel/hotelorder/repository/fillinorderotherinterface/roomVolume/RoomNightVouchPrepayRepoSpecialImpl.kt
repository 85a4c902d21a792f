/*
 * Builds a fastjson body from the submit parameters and the page's choices and sends it to
 * getRoomNightVouchPrepayRuleInfo. Hotel, dates and room count are always set. The chosen room's
 * ids and pay type are set only when the submit parameters carry a room. Several back-end keys
 * differ from the parameter names (specialTenGiveOne, selectFreeRoom, oneKeyExtendStay), so
 * renaming a parameter leaves the key as it is.
 */
package com.fenvadex.module.hotel.hotelorder.repository.fillinorderotherinterface.roomVolume

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.fenvadex.module.hotel.constans.HotelAPI
import com.fenvadex.module.hotel.entity.EntitlementCloudInfo
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam
import com.fenvadex.module.hotel.hotelorder.datamanager.HotelOrderDataManager
import com.fenvadex.module.hotel.hotelorder.utils.HotelOrderNetUtil
import com.fenvadex.module.hotel.request.MultipleIntegralVo
import com.velralio.android.hotelproxy.common.User
import com.velralio.hotel.network.framework.netmid.request.RequestOption
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback
import com.velralio.hotel.network.framework.netmid.response.StringResponse
import java.util.Date

/**
 * Sends the chosen room, stay and room count with the page's choices to the hotel back end's
 * getRoomNightVouchPrepayRuleInfo.
 */
class RoomNightVouchPrepayRepoSpecialImpl : IRoomNightVouchPrepayRepoSpecial {
    override fun sendRequest(
        submitParams: HotelOrderSubmitParam,
        passthroughInfo: Map<String, Any>,
        hotelOrderDataManager: HotelOrderDataManager,
        entitlementCloudInfo: List<EntitlementCloudInfo>?,
        arriveEarlyTime: Date?,
        arriveLaterTime: Date?,
        roomCount: Int,
        isHighValueUser: Boolean,
        isBuyTenGetOneSelect: Boolean,
        isCheckFreeRoom: Boolean,
        orderTraceId: String,
        lastBookingTip: String?,
        isContinueLive: Boolean, isVouch: Boolean, isFreeRoom: Boolean, travelIntegral: Long,
        multipleIntegralVo: MultipleIntegralVo?,
        callBack: IResponseCallback
    ) {
        // RoomInfo may be null, and then the room keys below are left out of the body.
        val room = submitParams.RoomInfo
        val json = JSONObject()
        json["mHotelId"] = submitParams.HotelId
        json["checkInDate"] = submitParams.newArriveDate
        json["checkOutDate"] = submitParams.newLeaveDate
        // The count goes in as a number, so 2 rooms is sent as "roomCount":2.
        json["roomCount"] = roomCount
        if (room != null) {
            json["shotelId"] = room.sHotelID
            json["roomId"] = room.roomId
            json["ratePlanId"] = room.ratePlanId
            json["productId"] = room.ProductId
            json["maJiaID"] = room.maJiaID
            json["payType"] = room.PayType
        }
        json["passthroughInfo"] = passthroughInfo
        // A missing phone number becomes an empty string, so the key is always present.
        json["phone"] = User.getInstance().phoneNo ?: ""
        json["SearchTraceID"] = submitParams.searchTraceID
        json["orderTraceId"] = orderTraceId
        // The dates are put in as Date objects. A null date still keeps its key, with a null
        // value.
        json["arriveEarlyTime"] = arriveEarlyTime
        json["arriveLaterTime"] = arriveLaterTime
        json["isHighValueUser"] = isHighValueUser
        json["specialTenGiveOne"] = isBuyTenGetOneSelect
        json["isCheckFreeRoom"] = isCheckFreeRoom
        json["selectFreeRoom"] = isFreeRoom
        json["lastBookingTip"] = lastBookingTip
        json["oneKeyExtendStay"] = isContinueLive
        json["isVouch"] = isVouch
        json["travelIntegral"] = travelIntegral
        // JSON.toJSON turns the list and the bean into fastjson trees. When they are null they are
        // left out, unlike the null dates above.
        if (entitlementCloudInfo != null) json["entitlementCloudInfo"] = JSON.toJSON(entitlementCloudInfo)
        if (multipleIntegralVo != null) json["multipleIntegralVo"] = JSON.toJSON(multipleIntegralVo)
        val option = RequestOption()
        option.jsonParam = json
        // The answer is read as a StringResponse and goes to callBack. The flag is false here,
        // where the combined fill-in request passes true.
        HotelOrderNetUtil.sendRequest(option, submitParams, HotelAPI.getRoomNightVouchPrepayRuleInfo, StringResponse::class.java, false, callBack)
    }
}

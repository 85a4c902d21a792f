/*
 * Builds the request body for the unique-product lookup on the order fill-in page and sends it
 * through HotelOrderNetUtil. sendRequest takes the base parameter object from HotelConstants and
 * writes room, rate plan, promotion, user and city fields into it. It also packs a PartProductInfo
 * snapshot of the selected room into the same object, then wraps the object in a RequestOption
 * with the caller's tag and a 10000 timeout. The StringResponse result reaches callBack through
 * HotelOrderNetUtil.sendRequest.
 */
package com.fenvadex.module.hotel.hotelorder.repository.fillinorderotherinterface.uniProduct

import com.alibaba.fastjson.JSON
import com.velralio.android.hotelcontainer.utils.HotelConstants
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils
import com.velralio.android.hotelproxy.common.User
import com.velralio.hotel.network.framework.netmid.request.RequestOption
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback
import com.velralio.hotel.network.framework.netmid.response.StringResponse
import com.fenvadex.module.hotel.constans.HotelAPI
import com.fenvadex.module.hotel.constans.HotelUser
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam
import com.fenvadex.module.hotel.entity.InterParams
import com.fenvadex.module.hotel.entity.PartProductInfo
import com.fenvadex.module.hotel.entity.Room
import com.fenvadex.module.hotel.hotelorder.utils.HotelOrderNetUtil
import com.fenvadex.module.hotel.utils.HotelUtils

class UniqueProductRepoImpl : IUniqueProductRepo {
    override fun sendRequest(
        submitParams: HotelOrderSubmitParam,
        passthroughInfo: Map<String, Any>,
        isRecommendRoomByOrderBefore: Boolean,
        tag: Int,
        appId: String,
        interParams: InterParams?,
        isContinueLive: Boolean,
        invoiceModel: Int?,
        isBuyTenGetOneSelect:Boolean,
        callBack: IResponseCallback
    ) {
        // When the base parameters are null, the let block is skipped, so no request is sent and
        // callBack is never called. Every field below is written into this same object in place.
        val jsonParam = HotelConstants.orderFillinRequestParams
        jsonParam?.let {
            val room: Room = submitParams.RoomInfo
            val roomGroupInfo = room.roomGroupInfo
            if (roomGroupInfo != null) {
                it["mRoomId"] = room.roomGroupInfo.mroomId
                it["roomType"] = roomGroupInfo.roomType
            }
            it["productId"] = room.ProductId
            it["maJiaId"] = room.maJiaID
            // True when either HotelUtils or the current HotelUser reports the promotion; the
            // Boolean or evaluates both calls without short-circuiting.
            it["userPropertyCtripPromotion"] = HotelUtils.isCtripPromotion() or
                    HotelUser.getInstance().isCtripPromotionUser()
            val isOnline = HotelEnvironmentUtils.isOnline()

            // controlTag always ends with the 0x8000 bit set, plus the 0x8000000000 bit when
            // online. An existing value is read as a string and parsed to Long, so it must hold
            // digits. Example: existing "1" gives 0x8000008001 online and 0x8001 offline; with no
            // key, online gives 0x8000008000 and offline 0x8000.
            if (it.containsKey("controlTag")) {
                val controlTag = it.getString("controlTag").toLong()
                val controlTagValue: Long = if (isOnline) {
                    controlTag or 0x8000000000
                } else {
                    controlTag
                }
                it.put("controlTag", controlTagValue or 0x8000)
            } else {
                if (isOnline) {
                    it.put("controlTag", 0x8000000000 or 0x8000)
                } else {
                    it.put("controlTag", 0x8000L)
                }
            }
            if (room.ratePlanInfo != null) {
                it["goodsUniqId"] = room.ratePlanInfo.goodsUniqId
            }

            // Only a continued stay sends the last invoice mode, which defaults to 0 when
            // invoiceModel is null.
            if (isContinueLive) it.put("lastOrderInvoiceMode", invoiceModel ?: 0)
            val productInfo = PartProductInfo()
            productInfo.priceInfo = room.priceInfo
            productInfo.newCancelType = room.newCancelType
            productInfo.newCancelDesc = room.newCancelDesc
            productInfo.payType = room.payType
            productInfo.vouchResult = room.vouchResult
            productInfo.vouchSet = room.vouchSet
            productInfo.passthroughInfo = passthroughInfo
            productInfo.breakfastNum = room.breakfastNum
            productInfo.ctripPromotions = room.ctripPromotions
            if (room.ratePlanInfo != null) {
                productInfo.productPromotions = room.ratePlanInfo.productPromotions
            }
            productInfo.roomTypeName = room.roomTypeName
            productInfo.additionInfoList = room.additionInfoList
            // When isClickNoShare is set, the ticket-behind price is sent as 0 instead of the
            // room's value.
            if (submitParams.isClickNoShare) {
                productInfo.ticketBehindPrice = 0
            } else {
                productInfo.ticketBehindPrice = room.ticketBehindPrice
            }
            productInfo.couponRechargeBatchNo = room.couponRechargeBatchNo
            productInfo.rechargeTicketsData = submitParams.rechargeTicketsData

            // The snapshot is converted with fastjson's JSON.toJSON. For a room recommended from
            // an earlier order, an empty string is sent in its place.
            if (!isRecommendRoomByOrderBefore) {
                it["partProductInfo"] = JSON.toJSON(productInfo)
            } else {
                it["partProductInfo"] = ""
            }
            // Tag 9 is the only tag that sends handleType 1; all other tags send 0.
            if (tag == 9) it["handleType"] = 1 else it["handleType"] = 0
            it["sHotelId"] = room.sHotelID
            it["sRoomId"] = room.roomId
            it["rateplanId"] = room.ratePlanId
            it["majiaId"] = room.maJiaID
            it["phone"] = User.getInstance().phoneNo + ""
            it["appId"] = appId
            it["RoomHoldingRule"] = 2
            it["CityName"] = submitParams.CityName
            // interParams and cityId are written only when non-null, so on null these keys are not
            // touched here.
            if (interParams != null) {
                it["interParams"] = interParams
            }
            it["selectFreeRoom"] = submitParams.isCheckFreeRoom
            it["specialTenGiveOne"] = isBuyTenGetOneSelect
            if (submitParams.cityId != null) {
                it["cityId"] = submitParams.cityId
            }
            // The caller's tag travels on the RequestOption as well as deciding handleType above.
            val reqOption = RequestOption()
            reqOption.jsonParam = it
            reqOption.tag = tag
            reqOption.customTimeOut = 10000L
            HotelOrderNetUtil.sendRequest(reqOption, submitParams, HotelAPI.getUniqueProduct, StringResponse::class.java, true,callBack)
        }

    }
}

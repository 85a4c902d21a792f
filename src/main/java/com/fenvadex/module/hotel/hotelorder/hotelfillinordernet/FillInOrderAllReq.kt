/*
 * Builds the requests that the hotel order fill-in page sends, all read at call time from the
 * HotelOrderActivity it holds and from that activity's mSubmitParams.RoomInfo.
 * buildProductPromotionReq returns a new promotion request, buildOrderParams fills and returns the
 * shared order template, and buildVouchPrepayRuleReq returns a new vouch and prepay rule request.
 * The first two also write back to the activity. The promotion request clears
 * isFirstGetUniqueProduct once its mileage block runs, and a non-9 tag to buildOrderParams clears
 * activity.orderId. The order of calls therefore changes later results.
 */
package com.fenvadex.module.hotel.hotelorder.hotelfillinordernet

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velralio.android.hotelcontainer.utils.HotelConstants
import com.velralio.android.hotelproxy.common.User
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderFillinUtils
import com.fenvadex.module.hotel.constans.HotelUser
import com.fenvadex.module.hotel.entity.BargainInfo
import com.fenvadex.module.hotel.entity.CountryInfo
import com.fenvadex.module.hotel.entity.GetProductPromotionInRoomNightReq
import com.fenvadex.module.hotel.entity.InterParam
import com.fenvadex.module.hotel.entity.MileageOffsetDetails
import com.fenvadex.module.hotel.entity.PartProductInfo
import com.fenvadex.module.hotel.request.GetVouchPrepayRuleReq
import com.fenvadex.module.hotel.utils.CityUtils
import com.fenvadex.module.hotel.utils.HotelUtils
import com.fenvadex.module.hotel.utils.HotelUtilsDetailsTrans
import java.math.BigDecimal

/**
 * The activity is not copied, so each build reflects whatever the activity and its submit params
 * hold at that moment.
 */
class FillInOrderAllReq(var activity: HotelOrderActivity) {

    /**
     * isNeedTag only matters when a mileage function exists and the free room is shown; it then
     * picks control tag 24 rather than 16.
     */
    fun buildProductPromotionReq(isNeedTag: Boolean): GetProductPromotionInRoomNightReq {
        val req = GetProductPromotionInRoomNightReq()
        val submitParams = activity.mSubmitParams
        val room = submitParams.RoomInfo

        req.userCityId = CityUtils.getLocationCityId()
        req.userCityName = CityUtils.getLocationCityName()
        req.hotelCityName = submitParams.CityName
        req.hotelCityId = submitParams.cityId
        req.roomNum = activity.m_roomCount
        req.productSelectRelationInfo = room.selectRelationInfo
        req.hongBaoNotAvailableReason = activity.hongBaoNotAvailableReason
        req.setCanCreditLive(activity.isCreditPay)
        req.setCreditProduct(activity.isCreditPayProduct)
        req.bargainInfo = BargainInfo(room.priceInfo.getDoubleValue("upperLimitAmount"), room.priceInfo.getDoubleValue("bargainingDiscount"))

        val needInsurance: Boolean
        val needAccidentInsurance: Boolean
        // Hour rooms and a disabled insurance switch force both insurance flags to false.
        // Otherwise a room must also be prepaid or vouched; for example, a cancel-insurance room
        // paid at the hotel with no vouch sends false.
        if (HotelOrderFillinUtils.isInsuranceEnabled() && !activity.isHourRoom) {
            needInsurance = room.isCanCancelInsurance && (room.isPrepayRoom || activity.isVouch)
            val rate = room.ratePlanInfo
            // The null check on the rate plan keeps a product without one from failing here; its
            // accident insurance is simply false.
            needAccidentInsurance = rate != null && rate.isAccidentInsurance && (room.isPrepayRoom || activity.isVouch)
        } else {
            needInsurance = false
            needAccidentInsurance = false
        }
        req.setNeedInsurance(needInsurance)
        req.setAccidentInsurance(needAccidentInsurance)
        req.dayPrices = room.dayPrices
        req.newCancelType = room.newCancelType
        req.cancelRuleType = room.cancelType
        req.vouchMoneyType = HotelOrderFillinUtils.getVouchMoneyType(room, activity.m_arriveTimeIndex)
        val vouchAmount = activity.priceModelInfo.getVouchMoneyRMB(activity.m_arriveTimeIndex, activity.m_roomCount)
        // A zero or negative vouch amount leaves the field unset rather than sending 0.
        if (vouchAmount > 0) {
            req.setVouchMoneyRMB(BigDecimal(vouchAmount))
        }
        req.setAdditionInfo(activity.additionInfo)
        req.setCtripPromotions(room.ctripPromotions)
        req.setExpandForRoomNight(room.expandForRoomNight)
        req.setPayType(room.PayType)

        // The whole mileage offset block is skipped for a missing rate plan or a travelIntegral of
        // 0 or less, and isFirstGetUniqueProduct then stays as it was.
        if (activity.mileageFunction != null && room.ratePlanInfo != null && room.ratePlanInfo.travelIntegral > 0L) {
            val mileage = room.ratePlanInfo.travelIntegral
            val userSelected = activity.priceFunction.getUserSelectMileage()
            val offsetDetails = MileageOffsetDetails()
            if (activity.isFirstGetUniqueProduct) {
                // Product flag 34 preselects the mileage offset on the first load
                if (HotelUtilsDetailsTrans.hasFlag(room.flags, 34)) {
                    offsetDetails.setSelectStatus(true)
                } else {
                    offsetDetails.setSelectStatus(activity.priceModelInfo.isCheckMileangeToCash)
                }
            } else {
                offsetDetails.setSelectStatus(activity.priceModelInfo.isCheckMileangeToCash)
            }
            activity.isFirstGetUniqueProduct = false
            offsetDetails.setMileageSumAmount(mileage)
            offsetDetails.setEntitleCloudUseAmount(userSelected)
            offsetDetails.setSelectFreeRoom(activity.isFreeRoom)
            offsetDetails.setType(room.ratePlanInfo.personalizedType)
            // The maximum offset amount is only sent when the user has mileage-to-cash checked;
            // otherwise the field stays unset.
            if (activity.priceModelInfo.isCheckMileangeToCash) {
                offsetDetails.setOffsetPayMaxAmount(activity.priceModelInfo.mileangeToCashPrice)
            }
            req.setMileageOffsetDetails(offsetDetails)
        }

        req.setSelectFreeRoom(activity.isFreeRoom)

        val checkInDate = activity.mSubmitParams.ArriveDate.getTime()
        req.setCheckInDate(checkInDate)

        // The coupon's right id is only sent when a room coupon is selected; with no price
        // function the call yields null and nothing is set.
        val coupon = activity.priceFunction?.getSelectedRoomCoupon()
        if (coupon != null) {
            req.setRoomTicketRightId(coupon.rightId)
        }

        // Worked values: with no mileage function the tag is 8. With one, it is 24 (16 plus 8)
        // when the free room is shown and isNeedTag is true, else 16. A THotel order then ORs in
        // bit 39, so 16 becomes 549755813904.
        var controlTag: Long = 8L
        if (activity.mileageFunction != null) {
            controlTag = if (activity.isShowFreeRoom() && isNeedTag) 24L else 16L
        }
        if (activity.isTHotelOrder) {
            controlTag = controlTag or (1L shl 39)
        }
        req.setControlTag(controlTag)

        // Product promotions come only from the rate plan, so a product without one sends none.
        room.ratePlanInfo?.let { req.setProductPromotions(it.productPromotions) }

        req.setShowPromotionTypeList(activity.priceModelInfo.showPromotionTypeList)
        val rate = room.ratePlanInfo
        if (rate != null) {
            req.setElongIntegralType(rate.elongIntegralType)
        }
        req.setMemberGradeId("" + User.getInstance().newMemelevel)

        val hotelFillinInfo = activity.hotelFillinInfo
        if (hotelFillinInfo != null) {
            req.setTcHotelGiftBagList(hotelFillinInfo.tcHongBaoList)
            req.setCommonPromotion(hotelFillinInfo.commonPromotion)
        }

        // The inter param is always assembled, filling goods id, product features and country code
        // where each source is present. It is attached only for global orders.
        val interParam = InterParam()
        val currentRate = room.ratePlanInfo
        if (currentRate != null) {
            interParam.setGoodsUniqId(currentRate.goodsUniqId)
        }
        val fillinInfo = activity.hotelFillinInfo
        if (fillinInfo != null) {
            val interInfo = fillinInfo.interHotelInfo
            if (interInfo != null) {
                interParam.setProductFeatures(interInfo.productFeatures)
                val country: CountryInfo? = interInfo.countryInfo
                if (country != null) {
                    interParam.setCountryCode(country.countryCode)
                }
            }
        }
        if (activity.isGlobal) {
            req.setInterParam(interParam)
        }

        req.setDynamicId(room.maJiaID)
        req.setSearchTraceId(submitParams.getSearchTraceID())
        req.setFirstTime(true)
        // Each promotion request is marked as a first-time query with no user promotion list,
        // whatever was chosen before.
        req.setUserPromotionList(null)
        return req
    }

    // Fills the shared request template with the selected product and returns it
    fun buildOrderParams(tag: Int): JSONObject? {
        // This mutates the shared HotelConstants.orderFillinRequestParams object in place. The method
        // returns null when that template is null. Keys that are put only conditionally keep
        // whatever value an earlier call left in the template.
        val jsonObject = HotelConstants.orderFillinRequestParams
        val submitParams = activity.mSubmitParams
        val room = submitParams.RoomInfo

        if (jsonObject != null) {
            val group = room.roomGroupInfo
            if (group != null) {
                jsonObject.put("mRoomId", group.mroomId)
                jsonObject.put("roomType", group.roomType)
            }
            jsonObject.put("productId", room.ProductId)
            jsonObject.put("maJiaId", room.maJiaID)
            // The two user property values are combined with a bitwise or, so a bit set in either
            // source is sent.
            jsonObject.put(
                "userPropertyCtripPromotion",
                HotelUtils.getUserPropertyCtripPromotion() or HotelUser.getInstance().getUserPropertyCtripPromotion()
            )
            // The stored tag is read as a string and parsed to a long; a non-numeric value throws
            // here. Bit 15 is always ORed in and bit 39 for THotel orders. For example, "8" on a
            // THotel order becomes 549755846664. Because the result is written back and OR never
            // clears bits, a bit 39 set once stays for later calls.
            if (jsonObject.containsKey("controlTag")) {
                var tagValue = jsonObject.getString("controlTag").toLong()
                if (activity.isTHotelOrder) {
                    tagValue = tagValue or (1L shl 39)
                }
                tagValue = tagValue or (1L shl 15)
                jsonObject.put("controlTag", tagValue)
            } else {
                if (activity.isTHotelOrder) {
                    jsonObject.put("controlTag", (1L shl 39) or (1L shl 15))
                } else {
                    jsonObject.put("controlTag", 1L shl 15)
                }
            }

            // The part product info copies the selected room's price, cancel, pay, vouch,
            // breakfast and promotion data so the order call carries a snapshot of the chosen
            // product.
            val partProductInfo = PartProductInfo()
            partProductInfo.setPriceInfo(room.priceInfo)
            partProductInfo.setNewCancelType(room.newCancelType)
            partProductInfo.setNewCancelDesc(room.newCancelDesc)
            partProductInfo.setPayType(room.getPayType())
            partProductInfo.setVouchResult(room.vouchResult)
            partProductInfo.setVouchSet(room.vouchSet)
            partProductInfo.setPassthroughInfo(activity.getPassthroughInfo())
            partProductInfo.setBreakfastNum(room.breakfastNum)
            partProductInfo.setCtripPromotions(room.ctripPromotions)

            val rateplanInfo = room.ratePlanInfo
            if (rateplanInfo != null) {
                jsonObject.put("goodsUniqId", rateplanInfo.goodsUniqId)
                partProductInfo.setProductPromotions(rateplanInfo.productPromotions)
            }
            partProductInfo.setRoomTypeName(room.roomTypeName)
            partProductInfo.setAdditionInfoList(room.additionInfoList)
            // Choosing not to share zeroes the ticket-behind price instead of sending the room's
            // value.
            if (activity.mSubmitParams.isClickNoShare) {
                partProductInfo.setTicketBehindPrice(0)
            } else {
                partProductInfo.setTicketBehindPrice(room.ticketBehindPrice)
            }
            partProductInfo.setCouponRechargeBatchNo(room.couponRechargeBatchNo)
            partProductInfo.setRechargeTicketsData(submitParams.rechargeTicketsData)

            // When the room was recommended from an earlier order, the key holds an empty string
            // in place of the serialized product info.
            if (!activity.isRecommendRoomByOrderBefore) {
                jsonObject.put("partProductInfo", JSON.toJSON(partProductInfo))
            } else {
                jsonObject.put("partProductInfo", "")
            }

            // Tag 9 sends handleType 1 and keeps the current order id. Any other tag sends 0 and
            // clears activity.orderId, which later code on the activity then sees as empty.
            if (tag == 9) {
                jsonObject.put("handleType", 1)
            } else {
                jsonObject.put("handleType", 0)
                activity.orderId = ""
            }

            jsonObject.put("sHotelId", room.sHotelID)
            jsonObject.put("sRoomId", room.getRoomId())
            jsonObject.put("rateplanId", room.ratePlanId)
            // The same id is written under both the maJiaId and majiaId keys.
            jsonObject.put("majiaId", room.maJiaID)
            jsonObject.put("phone", User.getInstance().getPhoneNo() + "")
            jsonObject.put("appId", HotelUtils.getAppId(activity))
            jsonObject.put("RoomHoldingRule", 2)
            // The last order's invoice mode is only sent for a continued stay; otherwise the key
            // keeps whatever an earlier call left.
            if (activity.isContinueLive()) {
                jsonObject.put("lastOrderInvoiceMode", submitParams.invoiceModel)
            }
            jsonObject.put("CityName", submitParams.CityName)

            val cityId = submitParams.cityId
            if (cityId != null) {
                jsonObject.put("cityId", cityId)
            }
            // Unlike the promotion request, the order params take the activity's own
            // getInterParams() for global orders.
            if (activity.isGlobal) {
                jsonObject.put("interParams", activity.getInterParams())
            }
            jsonObject.put("selectFreeRoom", activity.isFreeRoom)
        }

        return jsonObject
    }

    /**
     * Each call builds a new request and writes nothing back to the activity, so it can be
     * repeated freely. It uses the new arrive and leave dates of the submit params.
     */
    fun buildVouchPrepayRuleReq(): GetVouchPrepayRuleReq {
        val req = GetVouchPrepayRuleReq()
        val submitParams = activity.mSubmitParams
        val room = submitParams.RoomInfo

        // The request starts with an empty JSON object as its json param before the typed fields
        // are set.
        req.setJsonParam(JSONObject())
        req.checkInDate = submitParams.newArriveDate
        req.checkOutDate = submitParams.newLeaveDate
        req.DayPrices = room.DayPrices
        req.roomCount = activity.m_roomCount
        req.shotelId = room.sHotelID
        req.roomId = room.roomId
        req.ratePlanId = room.ratePlanId
        req.supplierId = room.SupplierId
        req.productId = room.ProductId
        req.passthroughInfo = activity.getPassthroughInfo()
        // A missing phone number is sent as an empty string.
        req.setPhone(User.getInstance().getPhoneNo() ?: "")
        req.payType = room.PayType
        req.verifyVersion = 1
        req.HoldingTimeOptions = room.getHoldingTimeOptions()
        req.isBookingProduct = room.isBookingProduct()
        req.vouchUnifyInfo = room.getVouchUnifyInfo()
        req.maJiaID = room.getMaJiaID()
        req.mHotelId = submitParams.HotelId
        req.ctripPromotionList = room.getCtripPromotions()
        req.SearchTraceID = submitParams.getSearchTraceID()

        // Travel integral is only attached when a mileage function exists and the rate plan has a
        // positive value, the same test the promotion request uses.
        if (activity.mileageFunction != null) {
            val rate = room.getRatePlanInfo()
            if (rate != null && rate.getTravelIntegral() > 0L) {
                val mileage = room.getRatePlanInfo().getTravelIntegral()
                req.entitlementCloud.setTravelIntegral(mileage)
            }
        }

        req.selectFreeRoom = activity.isFreeRoom
        req.orderTraceId = activity.getOrderTraceId()
        // The extend-stay flag follows isContinueLive, the same check that decides whether
        // buildOrderParams sends the last invoice mode.
        req.setOneKeyExtendStay(activity.isContinueLive())

        return req
    }
}

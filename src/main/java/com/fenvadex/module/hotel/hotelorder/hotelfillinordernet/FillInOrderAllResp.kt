/*
 * Applies the server responses of the hotel order fill-in page to the HotelOrderActivity that owns
 * this object. There are three entry points: the product response with an optional promotion, the
 * room-night promotion, and the vouch/prepay rule. Each one records a request-flow tracking event
 * and parses its JSONObject into an entity, with fastjson for products and Gson for the rest. It
 * then writes fields onto the activity, its mSubmitParams.RoomInfo and its function helpers, and
 * asks them to refresh. handleUniqueProductResp and applyRoomNightPromotion both assign
 * activity.productPromotionInRoomNightResp, so whichever runs last decides its value.
 */
package com.fenvadex.module.hotel.hotelorder.hotelfillinordernet

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velralio.android.hotelcontainer.dialog.DialogUtils
import com.velralio.android.hotelcontainer.utils.HotelConstants
import com.google.mytcjson.Gson
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.activity.HotelOrderPresenter
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderFillinMVTUtils
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderMergeUtil
import com.fenvadex.module.hotel.entity.CommonText
import com.fenvadex.module.hotel.entity.EntitlementCloudInfo
import com.fenvadex.module.hotel.entity.EntitlementCloudRes
import com.fenvadex.module.hotel.entity.GetHotelProductsByRoomTypeResp
import com.fenvadex.module.hotel.entity.PersonalizedDetainType
import com.fenvadex.module.hotel.entity.ProductPromotionInRoomNightResp
import com.fenvadex.module.hotel.entity.ProductVouchPrepayRuleResp
import com.fenvadex.module.hotel.entity.Room
import com.fenvadex.module.hotel.utils.HotelUtils
import com.fenvadex.module.hotel.utils.HotelUtilsDetailsTrans

/**
 * 处理订单填写页接口的返回数据合并赋值相关处理
 *
 */
class FillInOrderAllResp(
    val activity: HotelOrderActivity,
    private val hotelOrderMergeUtil: HotelOrderMergeUtil
) {


    /**
     * Returns false when the product data is missing or cannot be parsed, and true once the
     * response has been applied. A non-empty errorCode does not stop the merge; it only changes
     * the tracking code. tag matters only on the parse-failure path.
     */
    fun handleUniqueProductResp(
        uniqueProductObj: JSONObject?,
        promotionObj: JSONObject?,
        errorCode: String?,
        errorMessage: String?,
        tag: Int
    ): Boolean {
        // With no product object at all, the user is always asked whether to leave the page,
        // whatever the tag.
        if (uniqueProductObj == null) {
            showBackConfirmDialog()
            return false
        }
        // The JSONObject is turned into text and parsed again so that fastjson can build the typed
        // GetHotelProductsByRoomTypeResp.
        val checkChangeResp = JSON.parseObject(uniqueProductObj.toString(), GetHotelProductsByRoomTypeResp::class.java)
        if (checkChangeResp == null) {
            // A result that cannot be parsed is tracked with code "-1" and an empty message, and
            // the leave dialog appears only when tag is 30.
            HotelOrderFillinMVTUtils.recordRequestFlow(
                activity,
                activity.mSubmitParams,
                "fillOperaFlow_fillInOrderReq",
                "-1",
                "",
                activity.uniqueProductReqTime
            )
            if (tag == 30) {
                showBackConfirmDialog()
            }
            return false
        }
        activity.uniqueResp = checkChangeResp
        activity.mHotelOrderActivity.updateProductInfo(checkChangeResp)
        activity.handleBookCare()
        activity.cityNotes = checkChangeResp.cityNotes

        // HotelConstants.useNewVouchCancelRule is a shared static, so it is set on every response
        // to keep an earlier value from carrying over. For example, a non-global order whose
        // response has isUseNewVouchCancelRule false resets it to false.
        if (activity.isGlobal || checkChangeResp.isUseNewVouchCancelRule)
            HotelConstants.useNewVouchCancelRule = true
        else
            HotelConstants.useNewVouchCancelRule = false

        // The tracking event carries the server errorCode and errorMessage when a code is present;
        // otherwise it carries "0" with an empty message.
        if (!HotelUtils.isEmptyString(errorCode)) {
            HotelOrderFillinMVTUtils.recordRequestFlow(
                activity,
                activity.mSubmitParams,
                "fillOperaFlow_fillInOrderReq",
                errorCode, errorMessage, activity.uniqueProductReqTime
            )
        } else {
            HotelOrderFillinMVTUtils.recordRequestFlow(
                activity,
                activity.mSubmitParams,
                "fillOperaFlow_fillInOrderReq",
                "0", "", activity.uniqueProductReqTime
            )
        }

        // The promotion part is optional and is parsed with Gson; when it is absent, any earlier
        // promotion response on the activity is left untouched.
        if (promotionObj != null) {
            val gson = Gson()
            activity.productPromotionInRoomNightResp =
                gson.fromJson(promotionObj.toString(), ProductPromotionInRoomNightResp::class.java)
            if (activity.productPromotionInRoomNightResp != null) {
                activity.priceFunction.setPromotionResp(activity.productPromotionInRoomNightResp)
                // Walks every item of every detail. isMileagReduce is only ever set to true here,
                // so a true value from an earlier response is never cleared by this loop.
                if (activity.productPromotionInRoomNightResp.getCommonPromotionDetail() != null && activity.productPromotionInRoomNightResp.getCommonPromotionDetail().detailList != null) {
                    val detailIterator = activity.productPromotionInRoomNightResp.getCommonPromotionDetail()
                        .detailList!!.iterator()
                    while (detailIterator.hasNext()) {
                        val detail = detailIterator.next()
                        if (detail.itemList != null) {
                            val itemIterator = detail.itemList!!.iterator()
                            while (itemIterator.hasNext()) {
                                val detailItem = itemIterator.next()
                                // 里程抵扣类型的券
                                if (detailItem.ticketForView != null && detailItem.ticketForView?.ticketType == 5) {
                                    activity.isMileagReduce = true
                                }
                            }
                        }
                    }
                }

                activity.productPromotionInRoomNightResp.getPassthroughInfo()
                // The promotion's passthrough info is applied first, but the block at 128 may
                // overwrite it with the first product's rate-plan passthrough info.
                activity.setPassthroughInfo(activity.productPromotionInRoomNightResp.getPassthroughInfo())
                activity.promotionRespPassThroughInfo = activity.productPromotionInRoomNightResp.getPassthroughInfo()
                (activity.mHotelOrderActivity as HotelOrderPresenter).refreshBuyTenGetOne()
            }
        }

        activity.isRPDataWeb(
            errorCode,
            errorMessage,
            checkChangeResp,
            30
        )
        activity.experienceMemberLevel = checkChangeResp.experienceMemberLevel

        // Automatic refresh in the merge helper is switched off once a product response has been
        // applied.
        hotelOrderMergeUtil.autoRefreshEnabled = false

        // The first product's travel integral is copied only when the submitted value is zero or
        // below. For example, a submitted 0 and a product value of 120 give 120, while a submitted
        // 50 stays 50. Its passthrough info is set in the same case.
        if (activity.mSubmitParams.RoomInfo.ratePlanInfo != null && activity.mSubmitParams.RoomInfo.ratePlanInfo.travelIntegral <= 0 && checkChangeResp.products != null && checkChangeResp.products.size > 0 && checkChangeResp.products.get(
                0
            ) != null && (checkChangeResp.products
                .get(0) as Room).ratePlanInfo != null
        ) {
            activity.mSubmitParams.RoomInfo.ratePlanInfo
                .setTravelIntegral((checkChangeResp.products.get(0) as Room).ratePlanInfo.travelIntegral)
            activity.setPassthroughInfo((checkChangeResp.products.get(0) as Room).ratePlanInfo.passthroughInfo)
        }

        // Only the first product supplies the hongbao reason, gift package and otherText. With no
        // products, the activity keeps its earlier values.
        if (checkChangeResp.products != null && checkChangeResp.products.size > 0) {
            activity.hongBaoNotAvailableReason =
                checkChangeResp.products.get(0).reasonForHongBaoNotAvailable
            activity.giftPackageInfo = checkChangeResp.products.get(0).giftPackageInfo
            activity.otherText = checkChangeResp.products.get(0).otherText
        }

        // recordList is replaced only when the response carries one, so a missing list keeps the
        // previous value.
        if (checkChangeResp.recordList != null) {
            activity.recordList = checkChangeResp.recordList
        }

        // tcHongBaoList is copied only when both the response list and hotelFillinInfo exist.
        if (checkChangeResp.tcHongBaoList != null)
            if (activity.hotelFillinInfo != null) {
                activity.hotelFillinInfo.tcHongBaoList = checkChangeResp.tcHongBaoList
            }


        // The otherText scanned here usually comes from the first product at 142.
        // isShowHighValueUser becomes true when any entry has type 6 and is not reset to false
        // here.
        if (activity.otherText != null && activity.otherText.size >= 1) {
            var commonText: CommonText
            val otherTextIterator = activity.otherText.iterator()

            while (otherTextIterator.hasNext()) {
                commonText = otherTextIterator.next() as CommonText
                if (commonText.type == 6) {
                    activity.isShowHighValueUser = true
                }
            }
        }

        // A non-empty instalment list turns on the Huabei interest display and hands the list to
        // the presenter; an empty or missing list changes neither.
        if (checkChangeResp.instalmentInfos != null && checkChangeResp.instalmentInfos.size > 0) {
            activity.isHuabeiInterestShow = true
            (activity.mHotelOrderActivity as HotelOrderPresenter).setAliPayInstalmentList(checkChangeResp.instalmentInfos)
        }

        // The price detail refreshes last, after every field above has been merged.
        if (activity.priceFunction != null && activity.priceFunction.priceDetailFunction != null) {
            activity.priceFunction.priceDetailFunction.refresh()
        }

        // A first product without rate plan info has no invoice copy.
        if (checkChangeResp.products != null && checkChangeResp.products.size > 0)
            activity.firstInvoiceCopy = (checkChangeResp.products?.get(0) as Room).ratePlanInfo?.invoiceCopy

        return true

    }

    /**
     * Shows the skeleton view, then tracks the request with code "0" before parsing. A null
     * promotionObj becomes a null string, which Gson parses to null, so nothing else runs.
     */
    fun applyRoomNightPromotion(promotionObj: JSONObject?) {
        activity.processSkeletonToView()

        HotelOrderFillinMVTUtils.recordRequestFlow(
            activity,
            activity.mSubmitParams,
            "fillOperaFlow_roomNightPromotionInfo",
            "0",
            "",
            activity.promotionInfoReqTime
        )
        val gson = Gson()

        activity.productPromotionInRoomNightResp =
            gson.fromJson(promotionObj?.toString(), ProductPromotionInRoomNightResp::class.java)
        if (activity.productPromotionInRoomNightResp != null) {
            activity.mHotelOrderActivity.updateProductPromotion(activity.productPromotionInRoomNightResp)


            val personalizedDetainType: PersonalizedDetainType? =
                activity.mSubmitParams.RoomInfo.getPersonalizedDetainType()
            // The promotion's detain type replaces the room's only when the promotion's type is 4
            // and the room's current type is not 3. For example, a current type 2 or null with a
            // promotion type 4 is replaced, while a current type 3 is kept.
            if ((personalizedDetainType == null || personalizedDetainType.getDetainType() != 3) && activity.productPromotionInRoomNightResp
                    .getPersonalizedDetainType() != null && activity.productPromotionInRoomNightResp
                    .getPersonalizedDetainType().getDetainType() == 4
            ) {
                activity.mSubmitParams.RoomInfo.setPersonalizedDetainType(
                    activity.productPromotionInRoomNightResp.getPersonalizedDetainType()
                )
            }

            // The data manager's exclusion flag records whether HotelUtilsDetailsTrans.hasFlag
            // finds flag 1 in the promotion's exclusionFlag.
            activity.hotelOrderDataManager.exclusionFlag = HotelUtilsDetailsTrans.hasFlag(
                activity.productPromotionInRoomNightResp.exclusionFlag,
                1
            )

            if (activity.productPromotionInRoomNightResp != null) {
                activity.mSubmitParams.RoomInfo.advantageReminder =
                    activity.productPromotionInRoomNightResp.advantageReminders
                if (activity.productPromotionInRoomNightResp.getPassthroughInfo() != null) {
                    activity.setPassthroughInfo(activity.productPromotionInRoomNightResp.getPassthroughInfo())
                }

                // expectAddMileage is overwritten only when giveMileage is present; otherwise the
                // earlier expected mileage stays.
                if (activity.productPromotionInRoomNightResp.getGiveMileage() != null) {
                    activity.mSubmitParams.expectAddMileage = activity.productPromotionInRoomNightResp
                        .getGiveMileage().getAmount()
                }


                activity.weChatDiscountCardFunction.updateWeChatDiscountCard(
                    activity.productPromotionInRoomNightResp.getWeChatDiscountCard()
                )

                // The addition and price helpers receive the promotion before
                // refreshPriceAndRecalc at 262 recalculates the price.
                activity.additionFunction.applyPromotionResp(activity.productPromotionInRoomNightResp)

                activity.priceFunction.setPromotionResp(activity.productPromotionInRoomNightResp)
                //update 全局价格
                //update 本地优惠
            }

            if (activity.productPromotionInRoomNightResp != null) {
                if (activity.mileageFunction != null) {
                    activity.mileageFunction.setMileagePromotionDetail(activity.productPromotionInRoomNightResp.mileagePromotionDetail)
                    activity.mileageFunction.setGiveMileage(activity.productPromotionInRoomNightResp.giveMileage)
                }
            }
            if (activity.productPromotionInRoomNightResp != null) {
                activity.getadditionProductData(activity.productPromotionInRoomNightResp)
            }
            // Runs after the addition product data has been applied, with false as its argument.
            activity.changeWithCustomerAction(false)

            if (activity.creditPayCardFunction != null && activity.productPromotionInRoomNightResp != null) {
                activity.creditPayCardFunction.updateCreditInfo(activity.productPromotionInRoomNightResp)
            }
            HotelOrderFillinMVTUtils.trackPromotionInfo(
                activity,
                activity.productPromotionInRoomNightResp,
                activity.mSubmitParams
            )
            // Prices are recalculated once every promotion consumer above has been updated; the
            // check-in tip is set after that.
            activity.priceFunction.refreshPriceAndRecalc()

            activity.customerInfoFunction.setCheckinTipOfPromotion(activity.productPromotionInRoomNightResp.getCheckinTipOfPromotion())
        }
    }

    /**
     * Tracks the room-night request with code "0", parses the vouch/prepay rules with Gson and
     * applies them to RoomInfo, its rate plan and the mileage cloud state. When the result is
     * null, only the room-count tip is cleared.
     */
    fun applyVouchPrepayRule(vouchPrepayRuleObj: JSONObject?) {
        HotelOrderFillinMVTUtils.recordRequestFlow(
            activity,
            activity.mSubmitParams,
            "fillOperaFlow_roomNightReq",
            "0",
            "",
            activity.roomNightReqTime
        )
        val vouchPrepayRuleResp: ProductVouchPrepayRuleResp? = Gson().fromJson(
            vouchPrepayRuleObj.toString(),
            ProductVouchPrepayRuleResp::class.java
        )
        if (vouchPrepayRuleResp != null) {
            activity.vouchPrepayRuleResp = vouchPrepayRuleResp


            // newCancelType goes to the data manager here and to RoomInfo at 326 and 334, so all
            // three hold the same value.
            activity.hotelOrderDataManager.newCancelType = vouchPrepayRuleResp.newCancelType
            if (activity.isTHotelOrder) {
                activity.mHotelOrderActivity.updateBreakFast(vouchPrepayRuleResp)
            }

            if (vouchPrepayRuleResp.entitlementCloudRes != null) {
                activity.mileageCloudUrl = vouchPrepayRuleResp.entitlementCloudRes.introductionUrl
            }
            // isNeedVouch sets both the vouch and need-vouch flags. A vouched room has payType
            // forced to 0.
            if (vouchPrepayRuleResp.vouchResult != null) {
                activity.mSubmitParams.RoomInfo
                    .setVouch(vouchPrepayRuleResp.vouchResult.isNeedVouch())
                activity.mSubmitParams.RoomInfo
                    .setNeedVouch(
                        vouchPrepayRuleResp.vouchResult.isNeedVouch()
                    )
                if (activity.mSubmitParams.RoomInfo.isVouch()) {
                    activity.mSubmitParams.RoomInfo.payType = 0
                }
                activity.mSubmitParams.RoomInfo
                    .vouchResult = vouchPrepayRuleResp.vouchResult
            }

            if (vouchPrepayRuleResp.cancelRuleOptions != null) {
                activity.mSubmitParams.RoomInfo
                    .setCancelRuleOptions(vouchPrepayRuleResp.cancelRuleOptions)
            }
            if (vouchPrepayRuleResp.holdingTimeOptions != null) {
                activity.mSubmitParams.RoomInfo
                    .setHoldingTimeOptions(vouchPrepayRuleResp.holdingTimeOptions)
            }

            if (vouchPrepayRuleResp.passthroughInfo != null) {
                activity.setPassthroughInfo(vouchPrepayRuleResp.passthroughInfo)
            }

            // Unlike the guarded fields above, these are assigned unconditionally, so a missing
            // value in the response overwrites the earlier one.
            activity.mSubmitParams.ctripTags = vouchPrepayRuleResp.ctripTags
            activity.mSubmitParams.newCancelRuleDesc = vouchPrepayRuleResp.newCancelDesc
            activity.mSubmitParams.RoomInfo
                .setCtripPromotions(vouchPrepayRuleResp.ctripPromotions)
            activity.mSubmitParams.RoomInfo
                .setCancelRuleDesc(vouchPrepayRuleResp.cancelRuleDesc)
            activity.mSubmitParams.RoomInfo
                .setCancelType(vouchPrepayRuleResp.newCancelType)
            activity.mSubmitParams.RoomInfo.ratePlanInfo
                .setCancelRuleVisualization(vouchPrepayRuleResp.cancelRuleVisualization)
            activity.mSubmitParams.RoomInfo.ratePlanInfo
                .setPromotionSaleText(vouchPrepayRuleResp.promotionSaleText)
            // RoomInfo.newCancelType is a list, and here it always holds exactly the one value
            // from this response.
            val list: MutableList<Int> = ArrayList<Int>()
            list.add(vouchPrepayRuleResp.newCancelType)
            activity.mSubmitParams.RoomInfo.newCancelType = list
            activity.showRoomCountTip(vouchPrepayRuleResp.ctripChangeDesc)
            // && binds tighter than ||, so newUser is true whenever isZeroMileageExchange is set,
            // or when the user is high-value and free-room checking is off. freeMileageEntitlement
            // at 338 uses the same expression.
            activity.newUser =
                activity.isHighValueUser && !activity.hotelOrderSumitParam.isCheckFreeRoom || vouchPrepayRuleResp.isZeroMileageExchange
            activity.mSubmitParams.freeMileageEntitlement =
                activity.isHighValueUser && !activity.hotelOrderSumitParam.isCheckFreeRoom || vouchPrepayRuleResp.isZeroMileageExchange
            activity.entitlementCloudTotalAmount = vouchPrepayRuleResp.entitlementCloudTotalAmount
            // The mileage cloud entitlements are rebuilt only when a mileage helper exists and
            // isUpdateMileageCloud is set. Because this method sets that flag at 422, later calls
            // rebuild them unless other code clears it.
            if (activity.mileageFunction != null) {
                if (activity.isUpdateMileageCloud) {
                    // The change toast is shown only when the user had chosen the mileage cloud,
                    // it is still checked, and no free-room reset request is pending.
                    if (activity.isUserSelectMileageCloud && activity.mileageFunction.isMileageCloudChecked()) {
                        if (!activity.resetFreeRoomRequest) {
                            DialogUtils.showToast(
                                activity,
                                activity.getString(R.string.ih_hotel_fillin_mileage_cloud_change),
                                true
                            )
                        }
                    }

                    if (vouchPrepayRuleResp.entitlementCloudRes != null) {
                        val entitlementCloudRes = vouchPrepayRuleResp.entitlementCloudRes
                        activity.entitlementCloudInfo = entitlementCloudRes.entitlementCloudInfo
                        applyFreeExchangeType(entitlementCloudRes)
                        activity.cardLevelDes = entitlementCloudRes.freeExchangeDesc
                        val cloudInfos: List<EntitlementCloudInfo> = activity.entitlementCloudInfo
                        // isCheckFreeRoom is cleared and then recomputed by the loop. It ends up
                        // true when any entitlement has type 5, whether or not that entitlement
                        // arrived preselected.
                        activity.mSubmitParams.isCheckFreeRoom = false
                        // Preselected entitlements are marked as clicked. A non-preselected
                        // entitlement of type 5 is forced into the selected state.
                        for (i in cloudInfos.indices) {
                            val cloudInfo: EntitlementCloudInfo = cloudInfos[i]
                            if (cloudInfo.selectType == 1) {
                                cloudInfo.isUserSelectClick = true
                                cloudInfo.isClick = true
                                if (cloudInfo.entitlementType == 1) {
                                    // For type 1, only the first day's counts are set, capped by
                                    // both limits. For example, upperLimit 3 and totalUpperLimit 2
                                    // set both counts to 2. An empty day list is skipped.
                                    val dates = cloudInfo.dayUpperLimit
                                    if (dates.size > 0) {
                                        val total = Math.min(
                                            dates[0].upperLimit,
                                            cloudInfo.totalUpperLimit
                                        )
                                        dates[0].user_count = total
                                        dates[0].user_select_count = total
                                    }
                                }
                                if (cloudInfo.entitlementType == 5) {
                                    activity.mSubmitParams.isCheckFreeRoom = true
                                }
                            } else {
                                if (cloudInfo.entitlementType == 5) { //免费房
                                    activity.mSubmitParams.isCheckFreeRoom = true
                                    cloudInfo.isUserSelectClick = true
                                    cloudInfo.selectType = 1
                                    cloudInfo.isClick = true
                                }
                            }
                        }

                        // The price helper receives the updated entitlements together with
                        // newUser, and the title and mileage views refresh from them.
                        activity.priceFunction.setEntitlementData(
                            activity.entitlementCloudInfo,
                            activity.newUser
                        )
                        activity.freeRoomMileageCloudInfo =
                            activity.entitlementCloudInfo
                        if (activity.titleFunction != null) {
                            activity.titleFunction.refreshFromActivity()
                        }
                        activity.priceFunction.refreshMileage()

                    } else {
                        // Without entitlement data the list is emptied rather than left stale.
                        // Clearing happens in place, so freeRoomMileageCloudInfo, which may share
                        // the same list from 393, is emptied too.
                        if (activity.entitlementCloudInfo != null) {
                            activity.entitlementCloudInfo.clear()
                        } else {
                            activity.entitlementCloudInfo = ArrayList()
                        }
                        activity.priceFunction.setEntitlementData(
                            activity.entitlementCloudInfo,
                            activity.newUser
                        )
                        if (activity.titleFunction != null) {
                            activity.titleFunction.refreshFromActivity()
                        }
                        activity.freeRoomMileageCloudInfo =
                            activity.entitlementCloudInfo
                    }
                }
                // The free-room reset request is consumed here, after the toast check above has
                // read it.
                activity.resetFreeRoomRequest = false
                activity.mileageFunction.setMileageCloudLoaded(true)
                //update 里程相关的
            }
            activity.resetFreeRoomRequest = false
            activity.setIsUpdateMileageCloud(true)
            // The warranty-free helper is optional and receives the rules only when it exists.
            activity.warrantyFreeFunction?.updateVouchPrepayRule(vouchPrepayRuleResp)
        } else {
            //update 余房显示
            activity.showRoomCountTip("")
        }
    }

    /**
     * Copies freeExchangeType into memberLevel. isShowMileageDes becomes true for types 1 to 4 and
     * is not cleared by this method for any other type.
     */
    private fun applyFreeExchangeType(entitlementCloudRes: EntitlementCloudRes) {
        val type: Int = entitlementCloudRes.freeExchangeType
        activity.memberLevel = entitlementCloudRes.freeExchangeType
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            activity.isShowMileageDes = true
        }
    }

    companion object {
        /**
         * Confirming the dialog always leaves the page; the clicked index i is ignored.
         */
        private fun onBackConfirmed(allResp: FillInOrderAllResp, i: Int) { //点击了确定，离开当前页
            allResp.activity.backPage()
        }
    }

    //弹出是否离开此次填写弹窗
    private fun showBackConfirmDialog() {
        // The dialog passes -1 as its first resource argument and uses the leave message; its
        // listener is routed through onBackConfirmed.
        DialogUtils.showDialogByResIdsWithListener(
            activity,
            -1,
            R.string.ih_neworderfillin_back_message
        ) { i: Int -> onBackConfirmed(this, i) }
    }
}

/*
 * Reports user actions on the hotel order-filling screen as tracking events. Each public function
 * builds a HotelTrackEntity through buildTrackEntity or buildOptionalTrackEntity from the
 * Activity, one or two label strings and the HotelOrderSubmitParam. It may then replace the
 * entity's value with a JSON string describing the action, and hands the entity to
 * HotelTCTrackTools in a single call. Click events go through trackClickEntityWithActivityPage,
 * and state or exposure events through trackViewEntityWithActivity, while trackOrderCreated builds
 * its own entity and uses trackActionEntityWithContext. Non-room product events flatten the chosen
 * add-on products into brace-wrapped text through two private builders, which return null when
 * nothing was listed. The companion holds no fields, so calls share no state and need no
 * particular order.
 */
package com.fenvadex.module.hotel.activity.hotelorder.utils

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools
import com.velralio.android.hotelcontainer.track.HotelTrackEntity
import com.velralio.android.hotelproxy.mvt.entity.InfoEvent
import com.google.mytcjson.Gson
import com.fenvadex.module.hotel.entity.AdditionProductInfo
import com.fenvadex.module.hotel.entity.AdditionProductItem
import com.fenvadex.module.hotel.entity.EntitlementCloudInfo
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam
import com.fenvadex.module.hotel.entity.PriceModelInfo
import com.fenvadex.module.hotel.entity.order.BreakFastTrackBean
import com.fenvadex.module.hotel.entity.order.CommonPromotionDetail
import com.fenvadex.module.hotel.entity.order.PromotionDetail
import com.fenvadex.module.hotel.entity.order.PromotionEntity

class HotelOrderTrackTools {

    companion object {

        @JvmStatic
        fun trackRoomMustRead(activity: Activity, mHotelOrderSubmitParam: HotelOrderSubmitParam?) {
            // Only the label distinguishes this event; no value is set here, so the entity is sent
            // exactly as the builder returned it.
            HotelTCTrackTools.trackClickEntityWithActivityPage(
                activity,
                buildOptionalTrackEntity(activity, "订房必读", hotelOrderSubmitParam = mHotelOrderSubmitParam)
            )
        }

        @JvmStatic
        fun trackRoomCount(activity: Activity, mHotelOrderSubmitParam: HotelOrderSubmitParam?, roomNum: Int) {
            // The room count is wrapped as {"roomAccount":n}; for example roomNum 2 gives
            // {"roomAccount":2}, replacing any value the builder had set.
            val trackHotelEntity =
                buildOptionalTrackEntity(activity, "房间数", hotelOrderSubmitParam = mHotelOrderSubmitParam)
            val value = JSONObject()
            value.put("roomAccount", roomNum)
            trackHotelEntity.value = value.toJSONString()
            HotelTCTrackTools.trackClickEntityWithActivityPage(activity, trackHotelEntity)
        }

        @JvmStatic
        fun trackExpandRoomCount(activity: Activity, mHotelOrderSubmitParam: HotelOrderSubmitParam?) {
            // Uses buildTrackEntity rather than the optional builder and passes the same string as
            // both labels.
            HotelTCTrackTools.trackClickEntityWithActivityPage(
                activity,
                buildTrackEntity(activity, "展开房间数按钮", "展开房间数按钮", mHotelOrderSubmitParam)
            )
        }

        @JvmStatic
        fun trackRoomTypeDetail(activity: Activity, mHotelOrderSubmitParam: HotelOrderSubmitParam?) {
            HotelTCTrackTools.trackClickEntityWithActivityPage(
                activity,
                buildOptionalTrackEntity(activity, "房型详情", hotelOrderSubmitParam = mHotelOrderSubmitParam)
            )
        }

        @JvmStatic
        fun trackGuestInstructions(activity: Activity, mHotelOrderSubmitParam: HotelOrderSubmitParam?) {
            HotelTCTrackTools.trackClickEntityWithActivityPage(
                activity,
                buildOptionalTrackEntity(activity, "入住人说明", hotelOrderSubmitParam = mHotelOrderSubmitParam)
            )
        }

        @JvmStatic
        fun trackHistoryIcon(activity: Activity, mHotelOrderSubmitParam: HotelOrderSubmitParam?) {
            HotelTCTrackTools.trackClickEntityWithActivityPage(
                activity,
                buildOptionalTrackEntity(activity, "客史icon", hotelOrderSubmitParam = mHotelOrderSubmitParam)
            )
        }

        @JvmStatic
        fun trackImportFromContacts(
            activity: Activity,
            mHotelOrderSubmitParam: HotelOrderSubmitParam?
        ) {
            // This event, trackAddGuest and trackConfirm all pass the same second label string,
            // which trackHistoryIcon uses as its main label; trackSaveNewGuest instead passes the
            // add-guest label as its second argument.
            HotelTCTrackTools.trackClickEntityWithActivityPage(
                activity,
                buildTrackEntity(activity, "从通讯录导入", "客史", mHotelOrderSubmitParam)
            )
        }

        @JvmStatic
        fun trackAddGuest(activity: Activity, mHotelOrderSubmitParam: HotelOrderSubmitParam?) {
            HotelTCTrackTools.trackClickEntityWithActivityPage(
                activity,
                buildTrackEntity(activity, "新增入住人", "客史", mHotelOrderSubmitParam)
            )
        }

        @JvmStatic
        fun trackConfirm(activity: Activity, mHotelOrderSubmitParam: HotelOrderSubmitParam?) {
            HotelTCTrackTools.trackClickEntityWithActivityPage(
                activity,
                buildTrackEntity(activity, "确定", "客史", mHotelOrderSubmitParam)
            )
        }

        @JvmStatic
        fun trackContacts(activity: Activity, mHotelOrderSubmitParam: HotelOrderSubmitParam?) {
            HotelTCTrackTools.trackClickEntityWithActivityPage(
                activity,
                buildOptionalTrackEntity(activity, "通讯录", hotelOrderSubmitParam = mHotelOrderSubmitParam)
            )
        }

        @JvmStatic
        fun trackSaveNewGuest(activity: Activity, mHotelOrderSubmitParam: HotelOrderSubmitParam?) {
            HotelTCTrackTools.trackClickEntityWithActivityPage(
                activity,
                buildTrackEntity(activity, "保存", "新增入住人", mHotelOrderSubmitParam)
            )
        }

        @JvmStatic
        fun trackPayLater(activity: Activity, mHotelOrderSubmitParam: HotelOrderSubmitParam?) {
            HotelTCTrackTools.trackClickEntityWithActivityPage(
                activity,
                buildOptionalTrackEntity(activity, "先住后付", hotelOrderSubmitParam = mHotelOrderSubmitParam)
            )
        }

        /**
         * Shares its label with trackPayLater, but sends the checkbox state through the view call
         * instead of the click call.
         */
        @JvmStatic
        fun trackPayLaterChecked(
            activity: Activity,
            mHotelOrderSubmitParam: HotelOrderSubmitParam?,
            isChecked: Boolean
        ) {
            val trackHotelEntity =
                buildOptionalTrackEntity(activity, "先住后付", hotelOrderSubmitParam = mHotelOrderSubmitParam)
            val value = JSONObject()
            // The state is sent as a number rather than a boolean: checked gives {"isCheckXYZ":1}
            // and unchecked gives {"isCheckXYZ":0}.
            value.put("isCheckXYZ", if (isChecked) 1 else 0)
            trackHotelEntity.value = value.toJSONString()
            HotelTCTrackTools.trackViewEntityWithActivity(activity, trackHotelEntity)
        }

        /**
         * The caller-supplied arriveTime is stored under "arriveTime" exactly as given, with no
         * parsing or format checks.
         */
        @JvmStatic
        fun trackSelectArrivalTime(
            activity: Activity,
            mHotelOrderSubmitParam: HotelOrderSubmitParam?,
            arriveTime: String
        ) {
            val trackHotelEntity = buildOptionalTrackEntity(
                activity, "选择预计到店时间", hotelOrderSubmitParam = mHotelOrderSubmitParam
            )
            val value = JSONObject()
            value.put("arriveTime", arriveTime)
            trackHotelEntity.value = value.toJSONString()
            HotelTCTrackTools.trackClickEntityWithActivityPage(activity, trackHotelEntity)
        }

        @JvmStatic
        fun trackExpandArrivalTime(activity: Activity, mHotelOrderSubmitParam: HotelOrderSubmitParam?) {
            HotelTCTrackTools.trackClickEntityWithActivityPage(
                activity,
                buildOptionalTrackEntity(
                    activity, "展开预计到店时间", hotelOrderSubmitParam = mHotelOrderSubmitParam
                )
            )
        }

        @JvmStatic
        fun trackShareOrder(activity: Activity, mHotelOrderSubmitParam: HotelOrderSubmitParam?) {
            HotelTCTrackTools.trackClickEntityWithActivityPage(
                activity,
                buildOptionalTrackEntity(activity, "本单可享", hotelOrderSubmitParam = mHotelOrderSubmitParam)
            )
        }

        /**
         * Reports the same label as trackNonRoomProductDesc but reads the name and code straight
         * from the given product item.
         */
        @JvmStatic
        fun trackPriceClaimProduct(
            activity: Activity,
            mHotelOrderSubmitParam: HotelOrderSubmitParam?,
            priceClaimAdditionProduct: AdditionProductItem?
        ) {
            val trackHotelEntity = buildOptionalTrackEntity(
                activity, "非房产品说明", hotelOrderSubmitParam = mHotelOrderSubmitParam
            )
            // With a null product the value step is skipped, and the event is still sent without
            // product details.
            if (priceClaimAdditionProduct != null) {
                val value = JSONObject()
                value.put("productname", priceClaimAdditionProduct.productName)
                value.put("productcode", priceClaimAdditionProduct.productCode)
                trackHotelEntity.value = value.toJSONString()
            }
            HotelTCTrackTools.trackClickEntityWithActivityPage(activity, trackHotelEntity)
        }

        @JvmStatic
        fun trackNonRoomProductDesc(
            activity: Activity,
            mHotelOrderSubmitParam: HotelOrderSubmitParam?,
            productInfo: AdditionProductInfo?
        ) {
            val trackHotelEntity = buildOptionalTrackEntity(
                activity, "非房产品说明", hotelOrderSubmitParam = mHotelOrderSubmitParam
            )
            // A null productInfo and a null seasonCardStaticInfo both lead to the same result: no
            // value is set and the event is still reported.
            val seasonCardStaticInfo = productInfo?.seasonCardStaticInfo
            if (seasonCardStaticInfo != null) {
                val value = JSONObject()
                value.put("productname", seasonCardStaticInfo.productName)
                value.put("productcode", seasonCardStaticInfo.productCode)
                trackHotelEntity.value = value.toJSONString()
            }
            HotelTCTrackTools.trackClickEntityWithActivityPage(activity, trackHotelEntity)
        }

        /**
         * Unlike trackNonRoomProduct, this reports the voucher list on its own and sends it
         * through the view call.
         */
        @JvmStatic
        fun trackShoppingVoucher(
            activity: Activity,
            mHotelOrderSubmitParam: HotelOrderSubmitParam?,
            shoppingVoucher: List<AdditionProductItem>?
        ) {
            val trackHotelEntity = buildOptionalTrackEntity(
                activity, "非房产品", hotelOrderSubmitParam = mHotelOrderSubmitParam
            )
            // buildVoucherProductDesc returns null for a null or empty list, and in that case the
            // value is left as the builder set it.
            val productDesc = buildVoucherProductDesc(shoppingVoucher)
            if (productDesc != null) {
                // fastjson serializes the String as a JSON string literal, so the value is the
                // brace text wrapped in quotes with inner quotes escaped, not a JSON object.
                trackHotelEntity.value = JSON.toJSONString(productDesc)
            }
            HotelTCTrackTools.trackViewEntityWithActivity(activity, trackHotelEntity)
        }

        @JvmStatic
        fun trackNonRoomProduct(
            activity: Activity,
            mHotelOrderSubmitParam: HotelOrderSubmitParam?,
            priceModelInfo: PriceModelInfo?,
            shoppingVoucher: ArrayList<AdditionProductItem>?,
            productInfo: AdditionProductInfo?,
            vararg productItem: AdditionProductItem
        ) {
            val trackHotelEntity =
                buildOptionalTrackEntity(activity, "非房产品", hotelOrderSubmitParam = mHotelOrderSubmitParam)
            // The vararg is forwarded with the spread operator, so the caller's argument order
            // decides which priceModelInfo flag each product is paired with.
            val productDesc = buildAdditionProductDesc(
                priceModelInfo, shoppingVoucher, productInfo, *productItem
            )
            if (productDesc != null) {
                trackHotelEntity.value = JSON.toJSONString(productDesc)
            }
            HotelTCTrackTools.trackClickEntityWithActivityPage(activity, trackHotelEntity)
        }

        @JvmStatic
        fun trackPromotionModule(
            activity: Activity,
            orderSubmitParam: HotelOrderSubmitParam,
            status: String
        ) {
            // Both promotion functions use the same two labels; this one adds the caller's status
            // string and is sent as a click.
            val trackHotelEntity =
                buildTrackEntity(activity, "促销优惠模块", "促销优惠位置", orderSubmitParam)
            val value = JSONObject()
            value.put("status", status)
            trackHotelEntity.value = value.toJSONString()
            HotelTCTrackTools.trackClickEntityWithActivityPage(activity, trackHotelEntity)
        }

        /**
         * Flattens each promotion group into a PromotionEntity holding the name, view type, first
         * amount text and selection flag, then reports the list together with the total amount as
         * a single view event.
         */
        @JvmStatic
        fun trackPromotionDetails(
            activity: Activity,
            orderSubmitParam: HotelOrderSubmitParam,
            commonPromotionDetail: CommonPromotionDetail
        ) {
            val trackHotelEntity =
                buildTrackEntity(activity, "促销优惠模块", "促销优惠位置", orderSubmitParam)
            // A null detailList leaves this list empty, so the event still goes out with the total
            // and an empty group.
            val trackList = ArrayList<PromotionEntity>()
            val detailList = commonPromotionDetail.detailList
            if (detailList != null) {
                for (commonDetail in detailList) {
                    // A null promotionName is reported as an empty string, so every
                    // PromotionEntity gets a non-null name.
                    var name = commonDetail.promotionName
                    if (name == null) {
                        name = ""
                    }
                    val type = commonDetail.viewType
                    var amountDesc = ""
                    val itemList = commonDetail.itemList
                    if (itemList != null && itemList.isNotEmpty()) {
                        // Only the first item's amountDesc is reported; an empty itemList leaves
                        // amountDesc as an empty string.
                        val commonItem = itemList[0]
                        // A null first item or a null promotionShowInfo leaves amountDesc empty,
                        // and a null amountDesc is turned into an empty string as well.
                        if (commonItem != null) {
                            val promotionShowInfo = commonItem.promotionShowInfo
                            if (promotionShowInfo != null) {
                                amountDesc = promotionShowInfo.amountDesc ?: ""
                            }
                        }
                    }
                    val hasSelect: Boolean = commonDetail.hasSelect
                    trackList.add(PromotionEntity(name, type, amountDesc, hasSelect))

                }
            }
            val gson = Gson()
            val value = JSONObject()
            value.put("allpromotionamount", commonPromotionDetail.totalAmount)
            // group holds Gson output as a String, so the list is nested as escaped JSON text
            // inside the fastjson object rather than as a JSON array; one entry yields
            // "group":"[{...}]".
            value.put("group", gson.toJson(trackList))
            trackHotelEntity.value = value.toJSONString()
            HotelTCTrackTools.trackViewEntityWithActivity(activity, trackHotelEntity)
        }

        @JvmStatic
        fun trackRedPackageLayer(
            activity: Activity,
            orderSubmitParam: HotelOrderSubmitParam,
            promotionDetail: PromotionDetail,
            redPackageCount: Int
        ) {
            val trackHotelEntity =
                buildTrackEntity(activity, "红包二级弹层", "红包二级弹层", orderSubmitParam)
            val value = JSONObject()
            value.put("name", promotionDetail.title)
            // usetype is sent as the string "1" when the detail allows multiple selection and "0"
            // otherwise, while count below is sent as a number.
            value.put("usetype",if(promotionDetail.hasMultiSelect) "1" else "0")
            value.put("count", redPackageCount)
            trackHotelEntity.value = value.toJSONString()
            HotelTCTrackTools.trackViewEntityWithActivity(activity, trackHotelEntity)
        }

        @JvmStatic
        fun trackIndependentModuleCheck(
            activity: Activity,
            orderSubmitParam: HotelOrderSubmitParam,
            status: String,
            name: String
        ) {
            // Reports a module's name and status as given by the caller, with no checks on either
            // value.
            val entity = buildTrackEntity(activity, "独立模块勾选", "", orderSubmitParam)
            val value = JSONObject()
            value.put("name", name)
            value.put("status", status)
            entity.value = value.toJSONString()
            HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity)
        }

        @JvmStatic
        fun trackEntitlementCloudCheck(
            activity: Activity,
            orderSubmitParam: HotelOrderSubmitParam,
            entitlementCloudInfo: List<EntitlementCloudInfo>? = null
        ) {
            val entity = buildTrackEntity(activity, "勾选权益云", "权益云", orderSubmitParam)
            val breakFastByDataValue = JSONObject()
            // A null list leaves the object empty, giving the value {}. Keys are the entitlement
            // type as text, so a later entry of the same type overwrites an earlier one.
            entitlementCloudInfo?.forEach {
                // Type 1 reports per-day limits, while every other type reports only whether it
                // was clicked, as 1 or 0. For example, entries of type 1 and type 3 (unclicked)
                // give {"1":[...],"3":0}.
                when(it.entitlementType){
                    1 -> {
                        val breakFastList = ArrayList<BreakFastTrackBean>()
                        val dayUpperList = it.dayUpperLimit
                        // A null dayUpperLimit skips this loop, so type 1 is then stored with an
                        // empty list.
                        dayUpperList?.forEach { day ->
                            breakFastList.add(BreakFastTrackBean(day.date,day.user_count))
                        }
                        // The list object itself is stored, so fastjson writes it as a nested JSON
                        // array of BreakFastTrackBean date and user_count pairs when toJSONString
                        // runs.
                        breakFastByDataValue[it.entitlementType.toString()] = breakFastList
                    }
                    else ->  breakFastByDataValue[it.entitlementType.toString()] = if(it.isClick) 1 else 0
                }
            }
            entity.value = breakFastByDataValue.toJSONString()
            HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity)
        }

        @JvmStatic
        fun trackEntitlementCloudExpose(
            activity: Activity,
            orderSubmitParam: HotelOrderSubmitParam,
            entitlementCloudInfo: List<EntitlementCloudInfo>? = null
        ) {
            val entity = buildTrackEntity(activity, "权益云模块曝光", "权益云", orderSubmitParam)
            val value = JSONObject()
            val builder = StringBuilder()
            // Types are joined with commas and no trailing comma, because the separator is added
            // after every entry except the last. For example, types 1, 2 and 4 give "1,2,4", and a
            // null or empty list gives an empty cloudType.
            entitlementCloudInfo?.forEachIndexed { index, info ->
                if (index != entitlementCloudInfo.size - 1) {
                    builder.append(info.entitlementType.toString() + ",")
                } else {
                    builder.append(info.entitlementType.toString())
                }
            }
            value.put("cloudType", builder.toString())
            entity.value = value.toJSONString()
            HotelTCTrackTools.trackViewEntityWithActivity(activity, entity)
        }

        @JvmStatic
        fun trackOrderCreated(
            activity: Activity,
            orderSubitParam: HotelOrderSubmitParam,
            info: InfoEvent?
        ) {
            // This entity is built here rather than by the shared builders: it has a fixed label
            // and category, the InfoEvent serialized by Gson as its value, and city id and name
            // copied from the submit param.
            val entity = HotelTrackEntity()
            entity.label = "nextstepfxsj"
            entity.category = "orderCreatedPage"
            entity.value = Gson().toJson(info)
            entity.rCityId = orderSubitParam.CityID
            entity.rCity = orderSubitParam.CityName
            // The only event in this object sent through trackActionEntityWithContext rather than
            // the click or view calls.
            HotelTCTrackTools.trackActionEntityWithContext(activity, entity)
        }

        /**
         * productItem holds, in order: elong cancel insurance, cancel insurance,
         * accident insurance and price claim products.
         */
        private fun buildAdditionProductDesc(
            priceModelInfo: PriceModelInfo?,
            shoppingVoucher: ArrayList<AdditionProductItem>?,
            productInfo: AdditionProductInfo?,
            vararg productItem: AdditionProductItem
        ): String? {
            // Stays empty when priceModelInfo is null, so the length check at the end returns null
            // for that case.
            val sb = StringBuilder()
            if (priceModelInfo != null) {
                sb.append("{")
                // The four products are read by position, and each flag check below pairs one flag
                // with one of these positions.
                val elongCancelProduct = productItem[0]
                val cancelProduct = productItem[1]
                val accidentProduct = productItem[2]
                val priceClaimProduct = productItem[3]
                // Records whether anything has been appended yet, so the separator 、 goes only
                // between entries and never before the first.
                var productFlag = false
                // The append order is price claim, season card, cancel, elong cancel, accident,
                // then vouchers, which differs from the vararg order. For example, a non-zero
                // price claim type plus checked cancel insurance with products A/a and C/c gives
                // {productname:A,productcode:a、productname:C,productcode:c}.
                if (priceModelInfo.getPriceClaimType() != 0 && priceClaimProduct != null) {
                    val priceClaimProductInfo =
                        "productname:" + priceClaimProduct.productName + ",productcode:" + priceClaimProduct.productCode
                    sb.append(priceClaimProductInfo)
                    productFlag = true
                }
                // The season card is included only when the model marks it checked and productInfo
                // carries season card info.
                val seasonCardStaticInfo =
                    if (productInfo == null) null else productInfo.seasonCardStaticInfo
                if (priceModelInfo.isCheckSeacon && seasonCardStaticInfo != null) {
                    if (productFlag) {
                        sb.append("、")
                    }
                    val seasonCardProductInfo =
                        "productname:" + seasonCardStaticInfo.productName + ",productcode:" + seasonCardStaticInfo.productCode
                    sb.append(seasonCardProductInfo)
                    productFlag = true
                }
                if (priceModelInfo.isCheckCancelInsurance && cancelProduct != null) {
                    if (productFlag) {
                        sb.append("、")
                    }
                    val cancelProductInfo =
                        "productname:" + cancelProduct.productName + ",productcode:" + cancelProduct.productCode
                    sb.append(cancelProductInfo)
                    productFlag = true
                }
                if (priceModelInfo.isCheckElongCancelInsurance && elongCancelProduct != null) {
                    if (productFlag) {
                        sb.append("、")
                    }
                    val elongCancelProductInfo =
                        "productname:" + elongCancelProduct.productName + ",productcode:" + elongCancelProduct.productCode
                    sb.append(elongCancelProductInfo)
                    productFlag = true
                }
                if (priceModelInfo.isCheckAccidentInsurance && accidentProduct != null) {
                    if (productFlag) {
                        sb.append("、")
                    }
                    val accidentProductInfo =
                        "productname:" + accidentProduct.productName + ",productcode:" + accidentProduct.productCode
                    sb.append(accidentProductInfo)
                    productFlag = true
                }
                // Vouchers are listed whether or not any flag was set, so a model with only
                // vouchers still yields a description.
                if (shoppingVoucher != null) {
                    var i = 0
                    while (i < shoppingVoucher.size) {
                        val shoppingProduct = shoppingVoucher[i]
                        // The first voucher gets a separator only if an earlier product was
                        // appended, and every later voucher always gets one.
                        if (i == 0) {
                            if (productFlag) {
                                sb.append("、")
                            }
                            val shoppingProductInfo =
                                "productname:" + shoppingProduct.productName + ",productcode:" + shoppingProduct.productCode
                            sb.append(shoppingProductInfo)
                        } else {
                            sb.append("、")
                            val shoppingProductInfo =
                                "productname:" + shoppingProduct.productName + ",productcode:" + shoppingProduct.productCode
                            sb.append(shoppingProductInfo)
                        }
                        i++
                    }
                }
                sb.append("}")
            }
            // A length of 2 means only "{}" was written because no product qualified. A length of
            // 0 means priceModelInfo was null. Both cases return null.
            return if (sb.length > 2) {
                sb.toString()
            } else {
                null
            }
        }

        /**
         * The braces are written unconditionally, so a null or empty list leaves "{}" and returns
         * null. Separators follow every entry except the last; for example, two vouchers give
         * {productname:X,productcode:x、productname:Y,productcode:y}.
         */
        private fun buildVoucherProductDesc(shoppingVoucher: List<AdditionProductItem>?): String? {
            val sb = StringBuilder()
            sb.append("{")
            if (shoppingVoucher != null) {
                for (i in shoppingVoucher.indices) {
                    val shoppingProduct = shoppingVoucher[i]
                    if (i == shoppingVoucher.size - 1) {
                        val shoppingProductInfo =
                            "productname:" + shoppingProduct.productName + ",productcode:" + shoppingProduct.productCode
                        sb.append(shoppingProductInfo)
                    } else {
                        val shoppingProductInfo =
                            "productname:" + shoppingProduct.productName + ",productcode:" + shoppingProduct.productCode
                        sb.append(shoppingProductInfo)
                        sb.append("、")
                    }
                }
            }
            sb.append("}")
            // Length 2 is exactly the two braces, so any listed voucher, even one with null name
            // and code, pushes the length past 2 and returns the text.
            return if (sb.length > 2) {
                sb.toString()
            } else {
                null
            }
        }
    }
}

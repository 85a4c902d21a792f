package com.fenvadex.module.hotel.entity.order

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable
import java.math.BigDecimal

/**
 * @insert_desc: 促销展示
 */
@Keep
data class PromotionDetail(
    @JSONField(name = "title")
    var title: String? = "",
    @JSONField(name = "viewType")
    var viewType: Int = 0,
    @JSONField(name = "hasSelect")
    var hasSelect: Boolean = false,
    @JSONField(name = "hasMultiSelect")
    var hasMultiSelect: Boolean = false,
    @JSONField(name = "itemList")
    var itemList: MutableList<PromotionDetailItem>? = ArrayList(),
    @JSONField(name = "totalReduce")
    var totalReduce: BigDecimal? = BigDecimal(0),
    @JSONField(name = "totalBack")
    var totalBack: BigDecimal? = BigDecimal(0),
    @JSONField(name = "totalReduceAndBack")
    var totalReduceAndBack: BigDecimal? = BigDecimal(0),
    //特殊的返利活动状态
    @JSONField(name = "specialDeal")
    var specialDeal: Int = 0,
    @JSONField(name = "btnJumpUrl")
    var btnJumpUrl: String? = "",
    @JSONField(name = "reminder")
    var reminder: String? = "",
    @JSONField(name = "promotionName")
    var promotionName: String? = "",
    @JSONField(name = "jumpTitle")
    var jumpTitle: String? = "",
    @JSONField(name = "jumpContent")
    var jumpContent: String? = ""


):Serializable

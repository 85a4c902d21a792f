package com.fenvadex.module.hotel.entity.order

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.fenvadex.module.hotel.entity.CommonText
import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList
import java.util.LinkedHashMap

/**
优惠明细
 */
@Keep   //混淆不能删除
data class CommonPromotionDetail (
    @JSONField(name = "title")
    var title: String = "",  //优惠抬头
    @JSONField(name = "totalAmount")
    var totalAmount: Double = 0.0,
    @JSONField(name = "detailList")
    var detailList: List<PromotionDetail>? = ArrayList(),
    @JSONField(name = "promotionTag")
    var promotionTag : List<CommonPromotionTag>? = ArrayList(),
    @JSONField(name = "commonTextMap")
    var commonTextMap : Map<String, CommonText>? = LinkedHashMap(),
    @JSONField(name = "detailShowList")
    var detailShowList : List<PromotionShowInfo>? = ArrayList(),
    /**
     * 优惠总减
     */
    @JSONField(name = "totalReduce")
    var totalReduce: BigDecimal? = BigDecimal(0.0),
    /**
     * 优惠名称
     */
    @JSONField(name = "promotionName")
    var promotionName: String? = "",
    @JSONField(name = "totalBack")
    var totalBack: BigDecimal? = BigDecimal(0.0),
    @JSONField(name = "enable")
    var enable: Int = 0
) : Serializable {

}

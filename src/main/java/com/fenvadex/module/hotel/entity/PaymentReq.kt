/*
 * Mutable, Serializable holder of payment request fields. @Keep stops shrinking tools from
 * removing or renaming its members.
 */
package com.fenvadex.module.hotel.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class PaymentReq : Serializable {
    /**
     * The only field that starts as an empty string; every other field starts as null.
     */
    var selectPayType: String? = ""
    var orderId: String? = null
    var orderSerialId: String? = null
    var memberId: String? = null
    var orderMemberId: String? = null
    //产线唯一编码
    var projectTag: String? = null
    //支付金额
    var totalAmount : String? = null
    var payInfo: String? = null
    var goodsName: String? = null
    var goodsDesc: String? = null
    var mobile: String? = null
    var hotelGuanranteeType: String? = null
    //商品品类编码
    var extendOrderType : String? = null
    var batchOrderId:String? = null
}

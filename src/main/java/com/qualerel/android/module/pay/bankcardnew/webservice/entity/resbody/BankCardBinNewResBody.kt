/*
 * Holds a card bin lookup result and derives a card-type label and credit-card flag from cardType.
 */
package com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody

import java.io.Serializable

/**
 * 查询bin的response
 *
 */
data class BankCardBinNewResBody(
    /** 银行标识 */
   val bankCode: String?,

    /** 银行名称 */
    val bankName: String?,

    /** 是否是国外卡 */
    val cardForeign: String?,

    /** 卡号 */
    val cardNo: String?,

    /** 卡类型(储蓄卡：D  信用卡：C) */
    val cardType: String?,

    /** 信用卡信息 */
    val creditCardInfo: String?,

    /** iconUrl */
    val iconUrl: String?,

    /** 绑定的cardId */
    val bindCardId: String?,
) : Serializable {

    /**
     * 卡类别名称
     */
    fun getBankCardTypeName(): String {
        // Any value other than exactly "D", null included, gets the credit card label.
        return if (cardType == "D") "储蓄卡" else "信用卡"
    }

    /**
     * 是否属于信用卡
     */
    fun isCreditCard(): Boolean {
        // Only an exact "C" counts, so null or other codes give false.
        return cardType == "C"
    }
}

/*
 * Serializable ViewTypeData item made of nullable card fields, with mutable display state and
 * helpers that read the cardType code.
 */
package com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody

import com.qualerel.android.module.pay.entity.ViewTypeData

import java.io.Serializable

data class BindCardListItem(
		val authFlag: String? = null,
		val bankCode: String? = null,
		val bindCardId: String? = null,
		val cardName: String? = null,
		val cardNo: String? = null,
		val ownFlag: String? = null,
		val userMobile: String? = null,
		val cardType: String? = null,//卡类型（D储蓄卡，C信用卡）
		val dailyLimitAmt: String? = null,
		val monthLimitAmt: String? = null,
		val txnLimitAmt: String? = null,
		val pinYin: String? = null
) : ViewTypeData(), Serializable {

	/**
	 * These are declared in the class body, so bankName, icon and isNew are left out of equals,
	 * hashCode, copy and toString.
	 */
	var bankName: String? = null
	var icon: String? = null
	var isNew = false

	/**
	 * Only "C" and "D" map to a name; null or any other code gives an empty string.
	 */
	fun getBankCardTypeName(): String {
		return if (cardType == "C") "信用卡" else if (cardType == "D") "储蓄卡" else ""
	}

	fun isCreditCard(): Boolean {
		return cardType == "C"
	}
}

/*
 * Immutable holder of five nullable string fields, each defaulting to null.
 */
package com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody

data class BankCardPayAuthResBody(
		val cashierId: String? = null,
		val code: String? = null,
		val outTradeNo: String? = null,
		val projectSerialId: String? = null,
		val traceId: String? = null
)

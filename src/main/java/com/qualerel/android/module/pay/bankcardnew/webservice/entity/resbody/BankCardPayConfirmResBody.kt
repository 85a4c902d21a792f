/*
 * Immutable holder of three nullable string fields, each defaulting to null.
 */
package com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody

data class BankCardPayConfirmResBody(
    val supplierTradeNo: String? = null,
    val code: String? = null,
    val status: String? = null
)

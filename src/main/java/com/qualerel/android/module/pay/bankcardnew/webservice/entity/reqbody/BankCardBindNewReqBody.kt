/*
 * Request body for binding a card; every field is a nullable String defaulting to null, so it can
 * be built empty and filled in later.
 */
package com.qualerel.android.module.pay.bankcardnew.webservice.entity.reqbody

data class BankCardBindNewReqBody(
    var bankCardHolder: String? = null,
    var bankCardNo: String? = null,
    var bankCardType: String? = null,
    var bankExpireDate: String? = null,
    var certificateNo: String? = null,
    var certificateType: String? = null,
    var cvv: String? = null,
    var mobile: String? = null,
    var projectSerialId: String? = null,
    var isResendSms: String? = null
)

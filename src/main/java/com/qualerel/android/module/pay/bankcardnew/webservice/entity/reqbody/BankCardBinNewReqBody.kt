/*
 * Request body carrying a single card number, which cannot be null.
 */
package com.qualerel.android.module.pay.bankcardnew.webservice.entity.reqbody

data class BankCardBinNewReqBody(val bankCardNo: String)

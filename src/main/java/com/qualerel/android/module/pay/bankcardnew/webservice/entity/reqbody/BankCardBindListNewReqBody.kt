/*
 * Request body with two member id fields, both optional and null by default.
 */
package com.qualerel.android.module.pay.bankcardnew.webservice.entity.reqbody

class BankCardBindListNewReqBody {
    var memberId: String? = null
    var memberIdNew: String? = null
}

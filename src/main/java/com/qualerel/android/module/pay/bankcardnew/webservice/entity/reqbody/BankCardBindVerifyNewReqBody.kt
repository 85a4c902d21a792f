package com.qualerel.android.module.pay.bankcardnew.webservice.entity.reqbody

/**
 * 绑卡验证: the code sent by SMS for the bind request of projectSerialId.
 */
class BankCardBindVerifyNewReqBody {
    var dynamicCode: String? = null
    var projectSerialId: String? = null
}

package com.qualerel.android.module.pay.bankcardnew.webservice.entity.reqbody

/**
 * 解绑: the bound card to remove for the member.
 */
class BankCardUnBindNewReqBody {
    var bindCardId: String? = null
    var memberId: String? = null
    var memberIdNew: String? = null
}

package com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody

/**
 * 绑卡验证的response
 *
 */
data class BankCardBindVerifyNewResBody(
    /** 新绑定的银行卡id */
    val bindCardId: String?,

    /** 卡号 */
    val cardNo: String?
)

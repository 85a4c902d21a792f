/*
 * Holds a card-binding outcome as a result code and serial id, both nullable.
 */
package com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody

data class BankCardBindNewResBody(
    /** 绑卡结果 */
    val bindResultCode: String?,

    /** 项目流水号 */
    val projectSerialId: String?
)

/*
 * Carries the bound card's details to callers after a successful bind; every field starts null
 * until it is set.
 */
package com.qualerel.android.module.pay.bankcardnew.event

/**
 * description:绑卡成功: 用于通知调用方
 */
class BankCardBindSuccessEvent {
    var bankCardNo: String? = null
    var cardId: String? = null
    var bankCardType: String? = null
    var bankName: String? = null
    var bankCardHolder: String? = null
    var mobile: String? = null
}

package com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody

/**
 * 绑卡列表的response
 *
 */
data class BankCardBindListNewResBody(
    /** 绑定列表 */
    val bindCardList: MutableList<BindCardListItem> = mutableListOf(),
)

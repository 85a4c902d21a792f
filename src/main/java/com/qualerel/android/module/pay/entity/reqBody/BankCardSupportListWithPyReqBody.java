/*
 * Request body of two string flags: card kind (credit or debit) and whether the card is outbound.
 */
package com.qualerel.android.module.pay.entity.reqBody;

/**
 * 获取支持的银行列表
 */
public class BankCardSupportListWithPyReqBody {
    public String isXingYong;//是否信用卡(信用卡1，借记卡0)
    public String isOut;//是否出境
}

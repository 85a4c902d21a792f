/*
 * Plain data holder of public string fields naming a member and an order, with its amount, pay
 * info, card limit and return flags, and with no logic of its own.
 */
package com.qualerel.android.module.pay.entity.reqBody;

public class BankCardBindListReqBody {
    public String memberId;
    public String orderSerialId;
    public String orderAmount;
    public String payInfo;
    public String projectTag;
    public String cardLimit;
    public String isReturnActionInfo;
    public String memberIdNew;
}

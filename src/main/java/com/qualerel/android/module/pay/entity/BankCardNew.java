package com.qualerel.android.module.pay.entity;

import java.io.Serializable;

/**
 * Serializable, so renaming or retyping a field changes its serialized form. The card type
 * constants are int, while every field here, cardTypeInfo and the amounts included, is a String
 * and must be compared or parsed as text.
 */
public class BankCardNew implements Serializable {
    /**
     * 储蓄卡
     */
    public static final int CARD_TYPE_DEBIT_CARD = 1;
    /**
     * 贷记卡(信用卡)
     */
    public static final int CARD_TYPE_CREDIT_CARD = 2;

    public String bgColorBegin;
    public String bgColorEnd;
    public String bankMark;

    public String promotionIcon;// 促销角标图标地址
    public String regulation;

    public String weiHuText;// 银行卡栏位右侧维护标签
    public String isWeiHu;// 1：显示维护标签,0:隐藏此标签

    public String cardName;// 银行名称
    public String cardNo;// 卡号
    public String bindCradCode;// 银行卡验证结果编码 0:代表正常 1：信息不合法
    public String bankCode;// 银行卡编码
    public String mobile;// 银行卡预留手机号
    public String cvv2;// 信用卡校验码
    public String cardTypeInfo;// 卡类型
    public String icon;// 银行图标
    public String appDiscountAmount;// 促销金额
    public String appDiscountTitle;// 促销活动标题
    public String txnLimitAmt; // 单笔限额
    public String dailyLimitAmt; // 单日限额
    public String monthLimitAmt; // 单月限额
    public String ownFlag;// 绑卡支付，是否是本人卡标识 1：是 0：否
    public String bankName;

    public String bottomAppDiscountAmount;// 底部减金额
    public String bottomAppPayAmount;// 底部实际支付金额
}

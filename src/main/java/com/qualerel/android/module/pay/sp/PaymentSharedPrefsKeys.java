/*
 * Collects the key strings under which payment state is kept in preferences: last pay way and
 * card, fingerprint settings, and travel-card recharge passport and details.
 */
package com.qualerel.android.module.pay.sp;

public class PaymentSharedPrefsKeys {

    /** 最后支付的支付方式 */
    public static final String lastPayWay = "pay_last_pay_way";

    /** 最后支付选中的卡 */
    public static final String lastCardId = "pay_last_card_id";

    /**
     * 是否开启指纹支付
     */
    public static final String fingerPrintSwitch = "finger_print_switch";

    /** 记录指纹免密授权切换 */
    public static final String fingerPrint = "finger_print";

    /**
     * 充值交通卡流程请求的passport
     */
    public static final String travelCardPassport = "travel_card_passport";

    /**
     * 充值交通卡充值详情
     */
    public static final String travelCardRecharge = "travel_card_recharge";
}

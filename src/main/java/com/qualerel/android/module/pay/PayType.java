/*
 * Declares string codes for payment types as public constants, in a class with no state or
 * methods. Callers use the constant names instead of literal codes, so a mistyped name fails at
 * compile time instead of silently not matching. The codes are lowercase and matched as exact
 * strings.
 */
package com.qualerel.android.module.pay;

/**
 * 支付类型
 */
public class PayType {

	public static final String DIGITAL_RMB_PAY = "digitalrmbpay";
	public static final String BAITIAO = "baitiao";
	public static final String EL_BAITIAO = "elbaitiao";
	public static final String CHINA_UNION_PAY = "chinaunionpay";
	/** 礼品卡支付 */
	public static final String GIFT_CARD_PAY = "giftcardpay";
	/** 礼品卡组合支付 */
	public static final String GIFT_CARD_COMBINE_PAY = "giftcardcombinepay";
	public static final String YEE_ALI_PAY = "yeealipay";
	/** 全额支付 */
	public static final String FULL_PAY = "fullpay";
	/** 组合支付 */
	public static final String COMBINE_PAY = "combinepay";
	public static final String ALI_SECURE = "alisecure";
	public static final String ALI_SECURE_UNION = "alisecureunion";
	public static final String EL_ALI_INSTALMENT_PAY = "elaliinstalmentpay";
	public static final String EL_ALI_PAY = "elalipay";
	public static final String EL_ALI_MERGE_PAY = "elalimergepay";
	/** 微信支付 */
	public static final String WECHAT = "wx";
	public static final String WECHAT_UNION = "wxunion";
	public static final String EL_WECHAT_SER_PAY = "elwxserpay";
	public static final String EL_WECHAT_SER_MERGE_PAY = "elwxsermergepay";
	public static final String EL_WECHAT_PAY = "elwxpay";
	public static final String EL_WECHAT_MERGE_PAY = "elwxmergepay";
	
	public static final String JINFU_SCAN_PAY = "jinfuscanpay";
	/**
	 * EL_JINFU_CARD holds this same code with an "el" prefix ("jfcard" and "eljfcard"). Several
	 * other pairs in this class follow the same pattern, such as "alipay"-style codes and "wxpay"
	 * codes.
	 */
	public static final String JINFU_CARD = "jfcard";
	/** qq支付 */
	public static final String QQ = "qq";
	/**
	 * The V3 constants add a "v3" suffix to the base code: "qq" becomes "qqv3", and "travelcard"
	 * becomes "travelcardv3".
	 */
	public static final String QQ_V3 = "qqv3";
	public static final String DF_PAY = "df";
	public static final String TTB = "ttb";
	public static final String TRAVEL_CARD = "travelcard";
	public static final String TRAVEL_CARD_V3 = "travelcardv3";
	public static final String CCB_CLIENT_PAY = "ccbclientpay";
	/**
	 * The value reads "cmbccreditpay", which differs from the constant's name. Compare against the
	 * value, not a code derived from the name.
	 */
	public static final String CMB_CREDIT_PAY = "cmbccreditpay";
	public static final String JIUDIAN_DANBAO = "jiudiandanbao";
	public static final String EL_DANBAO = "eldanbao";
	public static final String EL_CARD_PAY = "elcardpay";
	/** 企业支付 */
	public static final String COMPANY_PAY = "companypay";
	public static final String EL_JINFU_CARD = "eljfcard";

}

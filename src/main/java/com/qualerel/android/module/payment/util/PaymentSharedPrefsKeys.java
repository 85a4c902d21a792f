/*
 * Holds only string constants, named as preference keys; changing a value changes the key that
 * every caller of that constant uses.
 */
package com.qualerel.android.module.payment.util;

public class PaymentSharedPrefsKeys {

	/** 理财使用提示*/
	public static final String financialTicket = "financial_ticket";
	public static final String financialTicketClick = "financial_ticket_click";
	public static final String fingerPrint = "finger_print";
	
	public static final String walletAdFlag = "wallet_ad_flag";

	// 锁定界面的输错次数
	public static final String ttbLockWrongCount = "ttb_lock_wrong_count";
}

/*
 * Holds payment settings as mutable statics: activity request codes, API hosts, social app ids and
 * availability flags, read and written directly by other code.
 */
package com.velralio.android.hotelproxy.payment;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 支付相关的配置参数
 *
 */
public class PaymentConfig {

	@Deprecated
	private static Class<?> resetPasswordActivity;
	public static ChangeQuickRedirect changeQuickRedirect;
		/**信用卡支付的请求Code*/
	public static int creditCardRequestCode = 4307;
	/**储蓄卡支付的请求Code*/
	public static int bankCardRequestCode = 4311;
	/**订单详情的请求Code*/
	public static int orderDetailRequestCode = 4316;
	/**令牌的请求Code*/
	public static int tokenRequestCode = 4314;
	public static int cashierRequestCode=4330;//收银台请求码
	public static int refundRequestCode=4333;//退款流程请求码
	public static boolean paymentFlagEnabled = true;
	//api server hosts
	public static String apiBaseUrl = "http://api.example/";
	public static String oauthBaseUrl = "https://oauth.example/";
	/**
	 * Built once at class initialization from apiBaseUrl, so assigning apiBaseUrl later leaves
	 * this value unchanged.
	 */
	public static String myElongUrl = apiBaseUrl + "myaccount/";

	public static int cardPayCode = 9103;
	public static String wxAppId = "YOUR_WECHAT_APP_ID";
	public static String qqAppId = "YOUR_QQ_APP_ID";
	public static boolean payUsable = true;

	/**
	 * The field is public too, so this setter is one of two ways to change it.
	 */
	public static void setPayUsable(boolean useable) {
		payUsable = useable;
	}

	@Deprecated
	public static Class<?> getResetPasswordActivity() {
		// Returns null until setResetPasswordActivity has stored a class.
		return resetPasswordActivity;
	}

	@Deprecated
	public static void setResetPasswordActivity(Class<?> activity) {
		PaymentConfig.resetPasswordActivity = activity;
	}
}

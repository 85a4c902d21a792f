/*
 * Holds the payment module's settings as mutable static fields that callers read directly and the
 * setters overwrite without checks: app ids, a channel number, per-method usable flags and sub
 * codes, base URLs and the activity classes for payment screens. The derived URLs are concatenated
 * once, when the class is initialised, so they keep whatever base values were in place at that
 * moment. Only setCancelButtonVisible consults the PatchProxy hook before writing; the other
 * setters assign unconditionally.
 */
package com.velralio.android.hotelproxy.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PaymentConfig {
	/**
	 * Patch redirect that setCancelButtonVisible passes to PatchProxy.proxy when it asks whether a
	 * hot-fix patch takes over the call.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public static String wxAppId="YOUR_WX_APP_ID";
	public static String qqAppId= "YOUR_QQ_APP_ID";
	public static int channelType = 9103;// 渠道号
	public static boolean useHttps=false;// 是否用https而不是http
	public static boolean aliPayUsable = true;
	public static boolean wxPayUsable = true;
	public static boolean cmbPayUsable = true;
	public static boolean qqPayUsable = true;
	public static boolean unionPayUsable = true;
	public static boolean reapalPayUsable = true;
	/**
	 * Plain int codes per payment method; their setters store any value, zero or negative
	 * included, without checking it.
	 */
	public static int aliPaySubCode = 4307;
	public static int wxPaySubCode = 4311;
	public static int wxSharePaySubCode = 4316;
	public static int qqPaySubCode = 4314;
	public static int cmbPaySubCode = 4330;
	public static int reapalPaySubCode = 4333;
	public static boolean mvtUsable=true;
	public static boolean debugOn=true;
	public static boolean cancelButtonVisible =false;
	public static final int PAY_VERSION = 20;// 支付版本

	public static boolean sandboxMode = false;

	public static String apiBaseUrl = "http://api.example/";
	public static String oauthBaseUrl = "https://oauth.example/";

	public static String myelongApiUrl = apiBaseUrl + "myelong/";
	public static String hotelApiUrl = apiBaseUrl + "hotel/";
	public static String myelongOauthUrl = oauthBaseUrl + "myelong/";
	public static String mvtToolClassName="com.velralio.utils.MVTTools";
	public static String mvtToolMethodName="getMvtExpVarValue";
	/**
	 * Each activity class stays null until its setter runs, and the matching getter returns that
	 * null unchanged.
	 */
	private static Class<?> paymentActivity;
	@Deprecated
	private static Class<?> caPasswordResetActivity;
	private static Class<?> wxPayActivity;
	public static int flag = 0;
	
	public static void setWxAppId(String appKey) {
		wxAppId = appKey;
	}

	private static void setUrl(String url){

	}

	public static void loadUrl(String url){
	}

	public static void setQqAppId(String appKey) {
		qqAppId = appKey;
	}
	
	public static void setChannelType(int channelType) {
		PaymentConfig.channelType = channelType;
	}

	public static void setQqPayUsable(boolean useable){
		PaymentConfig.qqPayUsable=useable;
	}
	
	public static void setAliPayUsable(boolean useable) {
		aliPayUsable = useable;
	}
	
	public static void setWxPayUsable(boolean useable) {
		wxPayUsable = useable;
	}

	public static void setUseHttps(boolean useHttps) {
		PaymentConfig.useHttps = useHttps;
	}

	public static void setDebugOn(boolean debugOn) {
		PaymentConfig.debugOn = debugOn;
	}

	public static Class<?> getDefaultActivity(){
		return null;
	}

	public static Class<?> getPaymentActivity() {
		return paymentActivity;
	}

	/**
	 * 即将废弃
	 * @return
	 */
	@Deprecated
	public static Class<?> getCaPasswordResetActivity() {
		return caPasswordResetActivity;
	}
	
	public static Class<?> getWxPayActivity() {
		return wxPayActivity;
	}

	public static void setPaymentActivity(Class<?> activity) {
		paymentActivity = activity;
	}

	/**
	 * 重设CA密码
	 * @param resetcaPasswordActivity
	 * @deprecated 即将废弃
	 */
	@Deprecated
	public static void setCaPasswordResetActivity(Class<?> resetcaPasswordActivity) {
		PaymentConfig.caPasswordResetActivity = resetcaPasswordActivity;
	}
	
	public static void setWxPayActivity(Class<?> wxPayActivity) {
		PaymentConfig.wxPayActivity = wxPayActivity;
	}
	
	public static void setMvtUsable(boolean useable) {
		mvtUsable = useable;
	}
	
	public static void setAliPaySubCode(int AliPaySubCode) {
		aliPaySubCode = AliPaySubCode;
	}
	
	public static void setWxPaySubCode(int WXPaySubCode) {
		wxPaySubCode = WXPaySubCode;
	}

	public static void setQqPaySubCode(int QQPaySubCode) {
		qqPaySubCode = QQPaySubCode;
	}

	public static void setMvtToolClassName(String MVTToolClassName) {
	}

	public static void setMvtToolMethodName(String MVTToolMethodName) {
	}

	public static void setMvtFlag(int mvtFlag){
		
	}

	public static void setOauthBaseUrl(String httpUrl)
	{
		oauthBaseUrl = httpUrl;
	}
	public static void setCmbPayUsable(boolean useable){
		cmbPayUsable = useable;
	}

	public static void setUnionPayUsable(boolean useable){
		unionPayUsable = useable;
	}

	public static void setCancelButtonVisible(Boolean show){
		// When a loaded patch reports it handles this call, the method returns before the field is
		// written, so the previous value stays.
		if (PatchProxy.proxy(new Object[]{show}, null, changeQuickRedirect, true, 3287, new Class[]{Boolean.class},
				void.class).isSupported) {
			return;
		}
		// Auto-unboxing a null Boolean here throws NullPointerException, so callers must pass TRUE
		// or FALSE.
		cancelButtonVisible = show;
	}
	
	public static void setShowCancelButton(Boolean show){
	}

	public static void setWxSharePaySubCode(int WXSharePaySubCode) {
		wxSharePaySubCode = WXSharePaySubCode;
	}

	public static void setReapalPayUsable(boolean useable){
		reapalPayUsable = useable;
	}

	public static void setCmbPaySubCode(int CMBPaySubCode){
		cmbPaySubCode = CMBPaySubCode;
	}
}

/*
 * Gives access to a preferences store named payment_sp through a class that cannot be
 * instantiated.
 */
package com.qualerel.android.module.payment.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.utils.storage.SharedPreferencesHelper;

public class PaymentSharedPrefsUtils {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * The private constructor blocks instances, so the class is used only through its static
	 * method.
	 */
	private PaymentSharedPrefsUtils() {
			
	}
	
	public static SharedPreferencesHelper getPaymentSharedPrefs() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 26798, new Class[]{}, SharedPreferencesHelper.class);
		if (patchProxyResult.isSupported) {
			return (SharedPreferencesHelper) patchProxyResult.result;
		}
		// Uses the application-level context, so the store is not tied to any activity; each call
		// asks SharedPreferencesHelper.getInstance again rather than caching it here.
		return SharedPreferencesHelper.getInstance(TongChengApplication.getApplication(),
				"payment_sp");
	}
}

/*
 * Holds parameter key names as constants and offers getParameter, a lookup in a single-valued
 * String map that returns null when the map is null or the key is absent.
 */
package com.qualerel.android.module.jump;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class URLParameterKeys {
	public static final String ALL_NEW_PAY_PLATFORM = "all_new_pay_platform";
	public static final String EXTEND_ORDER_TYPE = "extendOrderType";
	public static final String ORDER_FROM = "orderFrom";
	public static final String ORDER_MEMBER_ID = "orderMemberId";
	public static final String USER_PHONE_NO = "userPhoneNo";
	public static ChangeQuickRedirect changeQuickRedirect;

	public static String getParameter(HashMap<String, String> parameterMap, String name) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { parameterMap, name }, null, changeQuickRedirect, true, 22334, new Class[] { HashMap.class, String.class },
				String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// A null map gives null rather than an exception, and a key mapped to null also gives
		// null.
		if (parameterMap != null) {
			String value = parameterMap.get(name);
			if (value != null) {
				return value;
			}
		}
		return null;
	}
}

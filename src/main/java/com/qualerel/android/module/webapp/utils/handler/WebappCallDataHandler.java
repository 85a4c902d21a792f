/*
 * URL-decodes data sent from an H5 page unless it already starts like a JSON object.
 */
package com.qualerel.android.module.webapp.utils.handler;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URLDecoder;

public class WebappCallDataHandler {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * H5调用数据URL解码，JSON对象格式的数据原样返回
	 */
	public static String decodeH5Data(String h5CallJsonData) throws Exception {
		// Robust hot-patch hook: when a patch for id 31020 is loaded, it supplies the return value
		// and the body below is skipped.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{h5CallJsonData}, null, changeQuickRedirect, true, 31020,
				new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		String callJsonData = h5CallJsonData;

		/* URL解码 */
		if (!TextUtils.isEmpty(h5CallJsonData) && !h5CallJsonData.startsWith("{")) {
			// Reached only for non-empty text that does not start with "{"; for example,
			// "%7B%22a%22%3A1%7D" decodes to {"a":1}, while null or empty input is returned
			// unchanged.
			callJsonData = URLDecoder.decode(callJsonData, "UTF-8");
		}

		return callJsonData;
	}

}

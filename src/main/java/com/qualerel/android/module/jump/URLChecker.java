package com.qualerel.android.module.jump;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class URLChecker {
	public static final String SCHEME = "tctclient://";
	public static ChangeQuickRedirect changeQuickRedirect;

	public static boolean isTctClientUrl(String url) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { url }, null, changeQuickRedirect, true, 22333, new Class[] { String.class }, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return (url != null) && (url.startsWith("tctclient://"));
	}
}

/*
 * Builds a UrlMatcher for a URL from the redirect patterns UrlMapping holds.
 */
package com.qualerel.url3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.url3.match.UrlMatcher;

public class UrlManager {

    public static ChangeQuickRedirect changeQuickRedirect;
	
	public static UrlMatcher createMatcher(String url) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 36857, new Class[]{String.class}, UrlMatcher.class);
		if (result.isSupported) {
			return (UrlMatcher) result.result;
		}

		// Patterns are read on each call, so matchers made after a successful refresh use the
		// newer body.
		return new UrlMatcher(url, UrlMapping.getInstance().getRedirectPatterns());
	}
}

/*
 * Reads a tcwebtag value from a BridgeData or from a multi-valued parameter map. It passes the
 * value on either as a URL-encoded tcwebtag=value fragment behind a caller's prefix, or as a
 * Bundle string entry. There are two parallel chains, bridge and params: getTag reads the raw
 * value, buildQuery encodes it, buildPrefixed prepends the prefix, and putTag stores the raw
 * value. A missing or empty tag yields an empty string or leaves the Bundle untouched. Each method
 * first lets PatchProxy take the call.
 */
package com.qualerel.android.module.jump;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.urlroute.core.model.BridgeData;

import java.net.URLEncoder;
import java.util.HashMap;

public class TcWebTagExtendUtils {
	private static final String TAG_NAME = "tcwebtag";
	/**
	 * Joins prefix and query with nothing between them, so the caller's prefix must carry its own
	 * separator, such as ? or &.
	 */
	private static String FORMAT = "%s%s";
	public static ChangeQuickRedirect changeQuickRedirect;

	private static String getTagFromBridge(BridgeData bridgeData) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { bridgeData }, null, changeQuickRedirect, true, 22332, new Class[] { BridgeData.class }, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return bridgeData != null ? bridgeData.getString("tcwebtag") : null;
	}

	private static String getTagFromParams(HashMap<String, String[]> paramsMap) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { paramsMap }, null, changeQuickRedirect, true, 22328, new Class[] { HashMap.class }, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// An empty map is treated like null, so HttpRequestParser is asked only when the map has
		// at least one entry.
		return (paramsMap != null) && (paramsMap.size() > 0) ? HttpRequestParser.getParameter(paramsMap, "tcwebtag") : null;
	}

	private static String buildQueryFromBridge(BridgeData bridgeData) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { bridgeData }, null, changeQuickRedirect, true, 22331, new Class[] { BridgeData.class }, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		String str = getTagFromBridge(bridgeData);
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		StringBuilder builder = new StringBuilder("tcwebtag=");
		// The one-argument URLEncoder.encode uses the default charset; for example, the tag a b
		// becomes tcwebtag=a+b.
		builder.append(URLEncoder.encode(str));
		return builder.toString();
	}

	private static String buildQueryFromParams(HashMap<String, String[]> paramsMap) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { paramsMap }, null, changeQuickRedirect, true, 22327, new Class[] { HashMap.class }, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		String str = getTagFromParams(paramsMap);
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		StringBuilder builder = new StringBuilder("tcwebtag=");
		builder.append(URLEncoder.encode(str));
		return builder.toString();
	}

	public static String buildPrefixedFromBridge(BridgeData bridgeData, String preStr) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { bridgeData, preStr }, null, changeQuickRedirect, true, 22329, new Class[] { BridgeData.class, String.class },
				String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		String str = buildQueryFromBridge(bridgeData);
		// The prefix is used only when a tag exists. For example, prefix & with tag x gives
		// &tcwebtag=x, but with no tag the result is an empty string, not the prefix alone.
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		return String.format(FORMAT, new Object[] { preStr, str });
	}

	public static String buildPrefixedFromParams(HashMap<String, String[]> paramsMap, String preStr) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { paramsMap, preStr }, null, changeQuickRedirect, true, 22325, new Class[] { HashMap.class, String.class },
				String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		String str = buildQueryFromParams(paramsMap);
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		return String.format(FORMAT, new Object[] { preStr, str });
	}

	public static void putTagFromBridge(Bundle bundle, BridgeData bridgeData) {
		if (PatchProxy.proxy(new Object[] { bundle, bridgeData }, null, changeQuickRedirect, true, 22330, new Class[] { Bundle.class, BridgeData.class },
				Void.TYPE).isSupported) {
			return;
		}
		// Nothing is written when either argument is null, and an empty tag leaves any existing
		// tcwebtag entry in the bundle unchanged.
		if ((bundle == null) || (bridgeData == null)) {
			return;
		}
		String str = getTagFromBridge(bridgeData);
		if (!TextUtils.isEmpty(str)) {
			bundle.putString("tcwebtag", str);
		}
	}

	public static void putTagFromParams(Bundle bundle, HashMap<String, String[]> paramsMap) {
		if (PatchProxy.proxy(new Object[] { bundle, paramsMap }, null, changeQuickRedirect, true, 22326, new Class[] { Bundle.class, HashMap.class }, Void.TYPE).isSupported) {
			return;
		}
		if ((bundle == null) || (paramsMap == null)) {
			return;
		}
		String str = getTagFromParams(paramsMap);
		if (!TextUtils.isEmpty(str)) {
			bundle.putString("tcwebtag", str);
		}
	}
}

package com.qualerel.android.module.jump;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.track.TraceTag;
import com.qualerel.track.Track;

import java.util.HashMap;
import java.util.List;

public final class URLPaserUtils {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static String parseSchemeUrl(Activity activity, String scheme, String host, List<String> params, String schemeUrl) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { activity, scheme, host, params, schemeUrl }, null, changeQuickRedirect, true, 22335,
				new Class[] { Activity.class, String.class, String.class, List.class, String.class }, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Returns null for any scheme other than tctravel and for an empty link.
		if ((TextUtils.isEmpty(scheme)) || (!"tctravel".equals(scheme)) || (TextUtils.isEmpty(schemeUrl))) {
			return null;
		}
		String url = schemeUrl.replaceFirst("tctravel://", "http://");
		StringBuffer originPath = new StringBuffer();
		StringBuffer newPath = new StringBuffer();
		String pageName = "";
		String firstParam;
		if (params.size() > 0) {
			firstParam = params.get(0);
			originPath.append("http://");
			originPath.append(host);
			originPath.append("/");
			originPath.append(firstParam);
		} else {
			firstParam = "";
		}
		// 首个参数形如 "页面_标签" 时拆分出页面名与追踪标签
		if ((!TextUtils.isEmpty(firstParam)) && (firstParam.contains("_"))) {
			String[] parts = firstParam.split("_");
			pageName = parts[0];
			newPath.append("http://");
			newPath.append(host);
			newPath.append("/");
			newPath.append(pageName);
			String tag = parts.length > 1 ? parts[1] : "";
			if (!TextUtils.isEmpty(tag)) {
				TraceTag.prefix = tag;
				TraceTag.setTag(0, tag);
			} else {
				TraceTag.prefix = "";
			}
		} else {
			TraceTag.prefix = "";
		}
		if (!TextUtils.isEmpty(pageName)) {
			url = url.replaceFirst(originPath.toString(), newPath.toString());
		}
		// Query tags override the path tag: tcwebtag wins over tcnatag, and both win over the path
		// segment.
		extractTraceTags(url);
		// When neither the path nor the query gave a tag, the prefix falls back to ^0^.
		if (TextUtils.isEmpty(TraceTag.prefix)) {
			TraceTag.prefix = "^0^";
		}
		return url;
	}

	private static void extractTraceTags(String url) {
		if (PatchProxy.proxy(new Object[] { url }, null, changeQuickRedirect, true, 22336, new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		HashMap paramMap = (HashMap) HttpRequestParser.parse(url).getParameterMap();
		String naTag = HttpRequestParser.getParameter(paramMap, "tcnatag");
		if (!TextUtils.isEmpty(naTag)) {
			TraceTag.prefix = naTag;
		}
		String webTag = HttpRequestParser.getParameter(paramMap, "tcwebtag");
		if (!TextUtils.isEmpty(webTag)) {
			TraceTag.prefix = webTag;
		}
		String tmz = HttpRequestParser.getParameter(paramMap, "tctmz");
		if (!TextUtils.isEmpty(tmz)) {
			Track.userId = tmz;
		} else {
			// Cleared when absent, so a user id from an earlier link does not carry over.
			Track.userId = "";
		}
		Track.reportEnabled = true;
	}

	public static void applyTraceTags(String url) {
		if (PatchProxy.proxy(new Object[] { url }, null, changeQuickRedirect, true, 22337, new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		HashMap paramMap = (HashMap) HttpRequestParser.parse(url).getParameterMap();
		String naTag = HttpRequestParser.getParameter(paramMap, "tcnatag");
		if (!TextUtils.isEmpty(naTag)) {
			TraceTag.setTag(0, naTag);
		}
		String webTag = HttpRequestParser.getParameter(paramMap, "tcwebtag");
		if (!TextUtils.isEmpty(webTag)) {
			TraceTag.webTag = webTag;
		}
	}
}

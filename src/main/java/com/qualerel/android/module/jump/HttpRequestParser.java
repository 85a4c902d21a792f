package com.qualerel.android.module.jump;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the query parameters of a URL, each name with all of its (decoded) values.
 */
public class HttpRequestParser {

	private final HashMap<String, String[]> parameterMap = new HashMap<>();

	private HttpRequestParser() {
	}

	/**
	 * The query is what follows the first "?" up to any "#"; a URL without one has no parameters.
	 */
	public static HttpRequestParser parse(String url) {
		HttpRequestParser parser = new HttpRequestParser();
		int start = url == null ? -1 : url.indexOf('?');
		if (start < 0) {
			return parser;
		}
		int end = url.indexOf('#', start);
		String query = end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			String[] old = parser.parameterMap.get(name);
			ArrayList<String> values = old == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(old));
			values.add(value);
			parser.parameterMap.put(name, values.toArray(new String[0]));
		}
		return parser;
	}

	public Map<String, String[]> getParameterMap() {
		return parameterMap;
	}

	/**
	 * The first value of the parameter, or null when it is absent.
	 */
	public static String getParameter(Map<String, String[]> parameterMap, String name) {
		String[] values = parameterMap == null ? null : parameterMap.get(name);
		return values == null || values.length == 0 ? null : values[0];
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}
}

/*
 * Removes every occurrence of a configured set of characters from a string, either through an
 * instance or the static filter shortcut.
 */
package com.qualerel.android.module.pay.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 字符过滤格式器.
 */

public class CharFilterFormatter implements IFormatter {
	public static ChangeQuickRedirect changeQuickRedirect;
	private char[] filterChars;

	public CharFilterFormatter(char[] filterChars) {
		this.filterChars = filterChars;
	}

	/** 过滤字符的简单化使用 */
	public static String filter(String src, char[] filterChars) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{src, filterChars}, null, changeQuickRedirect, true, 26571, new Class[]{String.class, char[].class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Builds a throwaway instance per call, so filter("1 2 3", new char[]{' '}) returns "123".
		return new CharFilterFormatter(filterChars).format(src);
	}

	/**
	 * Linear scan of filterChars; an empty array filters nothing, so format then returns a string
	 * equal to src.
	 */
	private boolean isFiltered(char ch) {
		for (char filteredChar : filterChars) {
			if (filteredChar == ch) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String format(String src) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false, 26570, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// null and empty input are returned unchanged rather than rebuilt.
		if (null == src || 0 == src.length()) {
			return src;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < src.length(); ++i) {
			char ch = src.charAt(i);
			if (isFiltered(ch) == false) {
				sb.append(ch);
			}
		}
		return sb.toString();
	}
}

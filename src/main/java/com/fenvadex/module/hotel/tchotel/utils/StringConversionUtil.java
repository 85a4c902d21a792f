/*
 * Converts strings to boolean, byte, int, long, float, double and color values. Null or empty
 * input, and any parse failure, yield the caller's default value, or 0 in parseIntLenient. Each
 * method first offers the call to the PatchProxy hook and returns the hook's result when it is
 * supported.
 */
package com.fenvadex.module.hotel.tchotel.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * String转换基本数字类型的分享类
 *
 */
public class StringConversionUtil {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * String转换为boolean
	 */
	public static boolean parseBoolean(String string, boolean defaultValue) {
		Object[] objects= {string, Byte.valueOf(defaultValue ? (byte) 1 : (byte) 0)};
		Class[] clss={String.class, boolean.class};
		PatchProxyResult result=PatchProxy.proxy(objects,null,changeQuickRedirect,true,14878,clss,boolean.class);
		if (result.isSupported) {
			return (Boolean)result.result;
		}
		// TextUtils.isEmpty is true for both null and "", so neither reaches the parser.
		if (TextUtils.isEmpty(string)) {
			return defaultValue;
		} else {
			try {
				// Boolean.parseBoolean never throws; it returns true only for "true" in any letter
				// case, so "yes" or "1" give false rather than defaultValue.
				return Boolean.parseBoolean(string);
			} catch (Exception e) {
				return defaultValue;
			}
		}
	}

	/**
	 * String转换为byte
	 */
	public static byte parseByte(String string, byte defaultValue) {
		Object[] objects= {string, Byte.valueOf(defaultValue)};
		Class[] clss={String.class, byte.class};
		PatchProxyResult result=PatchProxy.proxy(objects,null,changeQuickRedirect,true,14882,clss,byte.class);
		if (result.isSupported) {
			return (Byte)result.result;
		}
		if (TextUtils.isEmpty(string)) {
			return defaultValue;
		} else {
			try {
				// The byte range is -128 to 127; "200" throws NumberFormatException and yields
				// defaultValue.
				return Byte.parseByte(string);
			} catch (Exception e) {
				return defaultValue;
			}
		}
	}

	/**
	 * String转换为int(表示颜色)
	 */
	public static int parseColor(String string, int defaultValue) {
		Object[] objects= {string, Integer.valueOf(defaultValue)};
		Class[] clss={String.class, int.class};
		PatchProxyResult result=PatchProxy.proxy(objects,null,changeQuickRedirect,true,14883,clss,int.class);
		if (result.isSupported) {
			return (Integer)result.result;
		}
		if (TextUtils.isEmpty(string)) {
			return defaultValue;
		} else {
			try {
				// Color.parseColor needs a leading '#' with 6 or 8 hex digits, or a known color
				// name. No '#' is added here, unlike the builders' withColor, so "FF0000" falls
				// back to defaultValue while "#FF0000" parses.
				return Color.parseColor(string);
			} catch (Exception e) {
				return defaultValue;
			}
		}
	}

	/**
	 * String转换为double
	 */
	public static double parseDouble(String string, double defaultValue) {
		Object[] objects= {string, Double.valueOf(defaultValue)};
		Class[] clss={String.class, double.class};
		PatchProxyResult result=PatchProxy.proxy(objects,null,changeQuickRedirect,true,14881,clss,double.class);
		if (result.isSupported) {
			return (Double)result.result;
		}
		if (TextUtils.isEmpty(string)) {
			return defaultValue;
		} else {
			try {
				// Surrounding whitespace is trimmed, and forms such as "1e3" or "NaN" are
				// accepted.
				return Double.parseDouble(string);
			} catch (Exception e) {
				return defaultValue;
			}
		}
	}

	/**
	 * String转换为float
	 */
	public static float parseFloat(String string, float defaultValue) {
		Object[] objects= {string, Float.valueOf(defaultValue)};
		Class[] clss={String.class, float.class};
		PatchProxyResult result=PatchProxy.proxy(objects,null,changeQuickRedirect,true,14880,clss,float.class);
		if (result.isSupported) {
			return (Float)result.result;
		}
		if (TextUtils.isEmpty(string)) {
			return defaultValue;
		} else {
			try {
				return Float.parseFloat(string);
			} catch (Exception e) {
				return defaultValue;
			}
		}
	}

	/**
	 * String转换为int
	 */
	public static int parseIntLenient(String string) {
		Object[] objects= {string};
		Class[] clss={String.class};
		PatchProxyResult result=PatchProxy.proxy(objects,null,changeQuickRedirect,true,14877,clss,int.class);
		if (result.isSupported) {
			return (Integer)result.result;
		}
		try {
			if (TextUtils.isEmpty(string)) {
				return 0;
			} else {
				// Parses as a double and then truncates toward zero, so "3.9" gives 3 and "-3.9"
				// gives -3. Values beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE,
				// and "NaN" gives 0.
				return Double.valueOf(Double.parseDouble(string)).intValue();
			}
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * String转换为int (带默认值)
	 */
	public static int parseInt(String string, int defaultValue) {
		Object[] objects= {string, Integer.valueOf(defaultValue)};
		Class[] clss={String.class, int.class};
		PatchProxyResult result=PatchProxy.proxy(objects,null,changeQuickRedirect,true,14876,clss,int.class);
		if (result.isSupported) {
			return (Integer)result.result;
		}
		if (TextUtils.isEmpty(string)) {
			return defaultValue;
		} else {
			try {
				// Unlike parseIntLenient, a decimal such as "3.9" fails here and returns
				// defaultValue; a leading '+' or '-' is allowed.
				return Integer.parseInt(string);
			} catch (Exception e) {
				return defaultValue;
			}
		}
	}

	/**
	 * String转换为long
	 */
	public static long parseLong(String string, long defaultValue) {
		Object[] objects= {string, Long.valueOf(defaultValue)};
		Class[] clss={String.class, long.class};
		PatchProxyResult result=PatchProxy.proxy(objects,null,changeQuickRedirect,true,14879,clss,long.class);
		if (result.isSupported) {
			return (Long)result.result;
		}
		if (TextUtils.isEmpty(string)) {
			return defaultValue;
		} else {
			try {
				// Values outside the long range, such as "9223372036854775808", fail and return
				// defaultValue.
				return Long.parseLong(string);
			} catch (Exception e) {
				return defaultValue;
			}
		}
	}
}

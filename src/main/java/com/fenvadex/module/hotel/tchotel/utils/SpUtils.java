/*
 * Reads and writes string, boolean and long values in the application's default SharedPreferences,
 * reached through BaseApplication's context. Each method first hands its arguments and its own
 * numeric id to the PatchProxy hook. When the hook reports the call as supported, the method
 * returns the hook's result, or simply returns for a write, and the preference store is not
 * touched. Writes go through an editor and apply().
 */
package com.fenvadex.module.hotel.tchotel.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velralio.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Deprecated
public class SpUtils {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static String getString4(final String name, final String default_value) {
		Object[] objects= {name, default_value};
		Class[] clss={String.class, String.class};
		// null is passed as the instance because the method is static, which the true flag also
		// states; the final argument is the return type.
		PatchProxyResult result=PatchProxy.proxy(objects,null,changeQuickRedirect,true,14870,clss,String.class);
		if (result.isSupported) {
			return (String)result.result;
		}
		// Returns default_value when nothing is stored under name; a value of another type stored
		// under the same name makes getString throw ClassCastException.
		return PreferenceManager.getDefaultSharedPreferences(
				BaseApplication.getContext()).getString(name, default_value);
	}

	public static void putString(final String name, final String value) {
		Object[] objects = {name, value};
		Class[] clss = {String.class, String.class};
		PatchProxyResult result = PatchProxy.proxy(objects, null, changeQuickRedirect, true, 14871, clss, void.class);
		if (result.isSupported) {
			return;
		}
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).edit();
		editor.putString(name, value);
		// apply() returns before the disk write finishes, yet a read through the default
		// preferences right after this already sees the new value.
		editor.apply();
	}

	public static boolean getBoolean3(final String name, final boolean default_value) {
		// The boolean travels to the hook boxed as a Byte, 1 for true and 0 for false, while clss
		// still declares boolean.class.
		Object[] objects= {name, Byte.valueOf(default_value ? (byte) 1 : (byte) 0)};
		Class[] clss={String.class, boolean.class};
		PatchProxyResult result=PatchProxy.proxy(objects,null,changeQuickRedirect,true,14873,clss,boolean.class);
		if (result.isSupported) {
			return (Boolean)result.result;
		}
		return PreferenceManager.getDefaultSharedPreferences(
				BaseApplication.getContext()).getBoolean(name, default_value);
	}

	public static void putBoolean(final String name, final boolean value) {
		Object[] objects = {name, Byte.valueOf(value ? (byte) 1 : (byte) 0)};
		Class[] clss = {String.class, boolean.class};
		PatchProxyResult result = PatchProxy.proxy(objects, null, changeQuickRedirect, true, 14872, clss, void.class);
		if (result.isSupported) {
			return;
		}
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).edit();
		editor.putBoolean(name, value);
		editor.apply();
	}

	public static long getLong3(final String name, final long default_value) {
		Object[] objects= {name, Long.valueOf(default_value)};
		Class[] clss={String.class, long.class};
		PatchProxyResult result=PatchProxy.proxy(objects,null,changeQuickRedirect,true,14875,clss,long.class);
		if (result.isSupported) {
			return (Long)result.result;
		}
		return PreferenceManager.getDefaultSharedPreferences(
				BaseApplication.getContext()).getLong(name, default_value);
	}

	public static void putLong(final String name, final long value) {
		// value is autoboxed to a Long here, matching the long.class entry in clss.
		Object[] objects = {name, value};
		Class[] clss = {String.class, long.class};
		PatchProxyResult result = PatchProxy.proxy(objects, null, changeQuickRedirect, true, 14874, clss, void.class);
		if (result.isSupported) {
			return;
		}
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).edit();
		editor.putLong(name, value);
		editor.apply();
	}

}

/*
 * Keeps WeChat login and payment state (refresh token, token, code and four boolean flags) in one
 * private SharedPreferences file, so it outlives the screens that set it. Callers get the single
 * instance through getInstance and use the public getters and setters. Each of those maps to one
 * fixed key and delegates to a private typed read or save helper. The helpers reject a null
 * context or key with IllegalArgumentException and commit writes synchronously. Every method first
 * offers its arguments to the Robust PatchProxy and returns a patch's result instead when
 * isSupported is true.
 */
package com.velralio.android.hotelproxy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 存储微信支付相关信息
 */
public class WXSharedPreferencesTools {
	/**
	 * Created on the first getInstance call and then reused for the life of the process.
	 */
	private static WXSharedPreferencesTools instance;
	/**
	 * Static hook passed to PatchProxy.proxy by every method here, including the static
	 * getInstance.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Keys inside the preferences file. Renaming one leaves values stored under the old key
	 * unreachable, so readers fall back to their defaults.
	 */
	private final static String WXREFRSH_TOKEN = "WX.refrsh_token";
	private final static String WX_TOKEN = "WX.token";
	private final static String WX_CODE = "WX.code";
	private final static String LOGIN_FLAG = "WX.from_login";
	private final static String WXPAY_FLAG = "WX.weixin_pay";
	private final static String WXPAY_STATUS = "WX.weixin_status";
	private final static String WXPAY_RESULT = "WX.weixin_result";

	/**
	 * Name of the preferences file that every read and write opens, always in private mode.
	 */
	private final static String PREFERENCES_TOOLS = "WXSharedPreferencesTools";

	/**
	 * Private so that getInstance is the only way to obtain an instance.
	 */
	private WXSharedPreferencesTools() {
	}

	/**
	 * Synchronized on the class, so two threads calling it at once cannot both see instance as
	 * null and create two objects.
	 */
	public synchronized static WXSharedPreferencesTools getInstance() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3560,
				new Class[0], WXSharedPreferencesTools.class);
		if (proxyResult.isSupported) {
			return (WXSharedPreferencesTools) proxyResult.result;
		}
		if (instance != null) {
			return instance;
		}
		instance = new WXSharedPreferencesTools();
		return instance;
	}

	/**
	 * Reads with false as the default, so a flag that was never saved reads as false.
	 */
	private boolean readBoolean(Context context, String preference) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, preference}, this, changeQuickRedirect,
				false, 3577, new Class[]{Context.class, String.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		return readBooleanWithDefault(context, preference, false);
	}

	/**
	 * The boolean is handed to PatchProxy boxed as a Byte of 1 or 0 rather than as a Boolean, as
	 * in every boolean-taking method here.
	 */
	private boolean readBooleanWithDefault(Context context, String preference, boolean defaultValue) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[]{context, preference, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 3576, new Class[]{Context.class, String.class, boolean.class},
				boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Checked before touching preferences, so a null context or key fails at once with an
		// explicit IllegalArgumentException.
		if (context == null || preference == null) {
			throw new IllegalArgumentException("SharePreferedTools.getInt context or key is null");
		}
		boolean result = context.getSharedPreferences(PREFERENCES_TOOLS, Context.MODE_PRIVATE).getBoolean(preference,
				defaultValue);
		return result;
	}

	/**
	 * Reads with 0 as the default for a key that was never saved.
	 */
	private int readInt(Context context, String preference) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, preference}, this, changeQuickRedirect,
				false, 3579, new Class[]{Context.class, String.class}, int.class);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		return readIntWithDefault(context, preference, 0);
	}

	private int readIntWithDefault(Context context, String preference, int defaultValue) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, preference, new Integer(defaultValue)},
				this, changeQuickRedirect, false, 3578, new Class[]{Context.class, String.class, int.class},
				int.class);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		if (context == null || preference == null) {
			throw new IllegalArgumentException("SharePreferedTools.getInt context or key is null");
		}
		int result = context.getSharedPreferences(PREFERENCES_TOOLS, Context.MODE_PRIVATE).getInt(preference,
				defaultValue);
		return result;
	}

	/**
	 * Reads with null as the default, so callers must handle null for a key that was never saved.
	 */
	private String readString(Context context, String preference) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, preference}, this, changeQuickRedirect,
				false, 3582, new Class[]{Context.class, String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return readStringWithDefault(context, preference, null);
	}

	private String readStringWithDefault(Context context, String preference, String defaultValue) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, preference, defaultValue}, this,
				changeQuickRedirect, false, 3581, new Class[]{Context.class, String.class, String.class},
				String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		if (context == null || preference == null) {
			throw new IllegalArgumentException("SharePreferedTools.getString context or key is null");
		}
		String result = context.getSharedPreferences(PREFERENCES_TOOLS, Context.MODE_PRIVATE).getString(preference,
				defaultValue);
		return result;
	}

	/**
	 * Opens an editor on the shared file, stores one value and calls commit, which writes to disk
	 * on the calling thread before returning; saveInt and saveString follow the same steps.
	 */
	private void saveBoolean(Context context, String preference, boolean value) {
		if (PatchProxy.proxy(new Object[]{context, preference, new Byte(value ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 3575, new Class[]{Context.class, String.class, boolean.class},
				void.class).isSupported) {
			return;
		}
		if (context == null || preference == null) {
			throw new IllegalArgumentException("SharePreferedTools.saveBoolean context or key is null");
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_TOOLS, Context.MODE_PRIVATE).edit();
		editor.putBoolean(preference, value);
		editor.commit();
	}

	private void saveInt(Context context, String preference, int value) {
		if (PatchProxy.proxy(new Object[]{context, preference, new Integer(value)}, this, changeQuickRedirect, false,
				3580, new Class[]{Context.class, String.class, int.class}, void.class).isSupported) {
			return;
		}
		if (context == null || preference == null) {
			throw new IllegalArgumentException("SharePreferedTools.saveInt context or key is null");
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_TOOLS, Context.MODE_PRIVATE).edit();
		editor.putInt(preference, value);
		editor.commit();
	}

	private void saveString(Context context, String preference, String value) {
		if (PatchProxy.proxy(new Object[]{context, preference, value}, this, changeQuickRedirect, false, 3583,
				new Class[]{Context.class, String.class, String.class}, void.class).isSupported) {
			return;
		}
		if (context == null || preference == null) {
			throw new IllegalArgumentException("SharePreferedTools.saveString context or key is null");
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_TOOLS, Context.MODE_PRIVATE).edit();
		editor.putString(preference, value);
		editor.commit();
	}

	// refrsh_token
	public String getRefreshToken(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3568,
				new Class[]{Context.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return readStringWithDefault(context, WXREFRSH_TOKEN, null);
	}

	public String getToken(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3567,
				new Class[]{Context.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return readStringWithDefault(context, WX_TOKEN, null);
	}

	public String getCode(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3574,
				new Class[]{Context.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return readStringWithDefault(context, WX_CODE, null);
	}

	// isFromLogin
	public boolean isFromLogin(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3564,
				new Class[]{Context.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		return readBoolean(context, LOGIN_FLAG);
	}

	/**
	 * Reads the payment result flag written by setWeixinResult. An unset value reads as false, the
	 * same as a stored false.
	 */
	public boolean isWeixinResult(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3571,
				new Class[]{Context.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		return readBoolean(context, WXPAY_RESULT);
	}

	/**
	 * Reads the flag written by setWeixinStatus; false when unset.
	 */
	public boolean isWeixinStatus(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3569,
				new Class[]{Context.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		return readBoolean(context, WXPAY_STATUS);
	}

	/**
	 * Reads the flag written by setWeixinPay; false when unset.
	 */
	public boolean isWeixinPay(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3562,
				new Class[]{Context.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		return readBoolean(context, WXPAY_FLAG);
	}

	/**
	 * Stores the value as given. Passing null goes through putString with null, and a later
	 * getRefreshToken then returns null.
	 */
	public void setRefreshToken(Context context, String refrsh_token) {
		if (PatchProxy.proxy(new Object[]{context, refrsh_token}, this, changeQuickRedirect, false, 3566,
				new Class[]{Context.class, String.class}, void.class).isSupported) {
			return;
		}
		saveString(context, WXREFRSH_TOKEN, refrsh_token);
	}

	/**
	 * Stores the token under its own key, independent of the refresh token; a later getToken
	 * returns it.
	 */
	public void setToken(Context context, String token) {
		if (PatchProxy.proxy(new Object[]{context, token}, this, changeQuickRedirect, false, 3565,
				new Class[]{Context.class, String.class}, void.class).isSupported) {
			return;
		}
		saveString(context, WX_TOKEN, token);
	}

	/**
	 * Stores the code under its own key; a later getCode returns it, or null if null was stored.
	 */
	public void setCode(Context context, String code) {
		if (PatchProxy.proxy(new Object[]{context, code}, this, changeQuickRedirect, false, 3573,
				new Class[]{Context.class, String.class}, void.class).isSupported) {
			return;
		}
		saveString(context, WX_CODE, code);
	}

	// 记录是否从登录返回
	public void setFromLogin(Context context, boolean status) {
		if (PatchProxy.proxy(new Object[]{context, new Byte(status ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 3563, new Class[]{Context.class, boolean.class}, void.class).isSupported) {
			return;
		}
		saveBoolean(context, LOGIN_FLAG, status);
	}

	/**
	 * Stores this flag under its own key, separate from the pay flag and the result flag, so each
	 * must be set and cleared on its own.
	 */
	public void setWeixinStatus(Context context, boolean status) {
		if (PatchProxy.proxy(new Object[]{context, new Byte(status ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 3570, new Class[]{Context.class, boolean.class}, void.class).isSupported) {
			return;
		}
		saveBoolean(context, WXPAY_STATUS, status);
	}

	// 记录是否在微信支付中
	public void setWeixinPay(Context context, boolean status) {
		if (PatchProxy.proxy(new Object[]{context, new Byte(status ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 3561, new Class[]{Context.class, boolean.class}, void.class).isSupported) {
			return;
		}
		saveBoolean(context, WXPAY_FLAG, status);
	}

	// 记录微信支付的状态,true为支付成功,false为支付失败
	public void setWeixinResult(Context context, boolean status) {
		if (PatchProxy.proxy(new Object[]{context, new Byte(status ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 3572, new Class[]{Context.class, boolean.class}, void.class).isSupported) {
			return;
		}
		saveBoolean(context, WXPAY_RESULT, status);
	}

}

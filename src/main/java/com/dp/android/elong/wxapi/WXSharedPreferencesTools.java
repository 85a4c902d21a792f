/*
 * Stores WeChat-related values in one private SharedPreferences file, each under its own fixed
 * key, behind a lazily created singleton. Each public getter and setter pair handles one key and
 * delegates to private read or save helpers, which open the file through the given Context on
 * every call. All helpers throw IllegalArgumentException for a null Context or key. Reading a
 * missing key gives false for booleans and null for strings.
 */
package com.dp.android.elong.wxapi;

import android.content.Context;
import android.content.SharedPreferences;

public class WXSharedPreferencesTools {

	/* 配置文件的名字 */
	private final static String SHAREPREFERENCES_NAME = "WXSharedPreferencesTools";

	/* 微信url code */
	private static final String KEY_CODE = "WX.code";

	/* 微信 openId */
	private static final String KEY_OPEN_ID = "WX.openId";

	/* 微信token */
	private static final String KEY_TOKEN = "WX.token";

	/* 微信refrshToken */
	private static final String KEY_REFRESH_TOKEN = "WX.refrsh_token";

	/* 微信状态 */
	private static final String KEY_WEIXIN_STATUS = "WX.weixin_status";

	/* 是否来自登录 */
	private static final String KEY_FROM_LOGIN = "WX.from_login";

	/* 微信是否支付的标志位 */
	private static final String KEY_WEIXIN_PAY = "WX.weixin_pay";

	/* 微信结果 */
	private static final String KEY_WEIXIN_RESULT = "WX.weixin_result";

	private static final String TAG = "WXSharedPreferencesTools";

	/**
	 * Created on the first getInstance call and returned unchanged by every later call.
	 */
	private static WXSharedPreferencesTools instance;

	private WXSharedPreferencesTools() {
	};

	/**
	 * synchronized on the class, so two threads calling at the same time cannot create two
	 * instances.
	 */
	public synchronized static WXSharedPreferencesTools getInstance() {
		if (null != instance) {
			return instance;
		} else {
			instance = new WXSharedPreferencesTools();
			return instance;
		}
	}

	private int readInt(Context cx, String key) {
		return readIntWithDefault(cx, key, 0);
	}

	@SuppressWarnings("static-access")
	private int readIntWithDefault(Context cx, String key, int defaultValue) {
		if (null == cx || null == key) {
			throw new IllegalArgumentException("SharePreferedTools.getInt context or key is null");
		}
		// MODE_PRIVATE is a static constant reached through the instance, which is what the
		// static-access suppression above covers.
		SharedPreferences sp = cx.getSharedPreferences(SHAREPREFERENCES_NAME, cx.MODE_PRIVATE);
		return sp.getInt(key, defaultValue);
	}

	private String readString(Context cx, String key) {
		// A missing key yields null rather than an empty string.
		return readStringWithDefault(cx, key, null);
	}

	@SuppressWarnings("static-access")
	private String readStringWithDefault(Context cx, String key, String defaultValue) {
		if (null == cx || null == key) {
			throw new IllegalArgumentException("SharePreferedTools.getString context or key is null");
		}
		SharedPreferences sp = cx.getSharedPreferences(SHAREPREFERENCES_NAME, cx.MODE_PRIVATE);
		return sp.getString(key, defaultValue);
	}

	private boolean readBoolean(Context cx, String key) {
		return readBooleanWithDefault(cx, key, false);
	}

	@SuppressWarnings("static-access")
	private boolean readBooleanWithDefault(Context cx, String key, boolean defaultValue) {
		if (null == cx || null == key) {
			throw new IllegalArgumentException("SharePreferedTools.getInt context or key is null");
		}
		SharedPreferences sp = cx.getSharedPreferences(SHAREPREFERENCES_NAME, cx.MODE_PRIVATE);
		return sp.getBoolean(key, defaultValue);
	}

	@SuppressWarnings("static-access")
	private void saveInt(Context cx, String key, int value) {
		if (null == cx || null == key) {
			throw new IllegalArgumentException("SharePreferedTools.saveInt context or key is null");
		}
		SharedPreferences.Editor spEdit = cx.getSharedPreferences(SHAREPREFERENCES_NAME, cx.MODE_PRIVATE).edit();
		spEdit.putInt(key, value);
		// commit writes the change on the calling thread before returning, so a read right
		// afterwards sees the new value.
		spEdit.commit();
	}

	@SuppressWarnings("static-access")
	private void saveString(Context cx, String key, String value) {
		if (null == cx || null == key) {
			throw new IllegalArgumentException("SharePreferedTools.saveString context or key is null");
		}
		SharedPreferences.Editor spEdit = cx.getSharedPreferences(SHAREPREFERENCES_NAME, cx.MODE_PRIVATE).edit();
		spEdit.putString(key, value);
		spEdit.commit();
	}

	@SuppressWarnings("static-access")
	private void saveBoolean(Context cx, String key, boolean value) {
		if (null == cx || null == key) {
			throw new IllegalArgumentException("SharePreferedTools.saveBoolean context or key is null");
		}
		SharedPreferences.Editor spEdit = cx.getSharedPreferences(SHAREPREFERENCES_NAME, cx.MODE_PRIVATE).edit();
		spEdit.putBoolean(key, value);
		spEdit.commit();
	}

	/**
	 * 获取微信支付的标志位
	 * 
	 * @param cx
	 * @return
	 */
	public boolean isWeixinPay(Context cx) {
		// A flag that has never been set reads as false.
		return readBoolean(cx, KEY_WEIXIN_PAY);
	}

	/**
	 * 设置微信支付的标志位
	 * 
	 * @param cx
	 * @param b
	 */
	public void setWeixinPay(Context cx, boolean b) {
		saveBoolean(cx, KEY_WEIXIN_PAY, b);
	}

	/**
	 * 是否来自登录
	 * 
	 * @param cx
	 * @return
	 */
	public boolean isFromLogin(Context cx) {
		return readBoolean(cx, KEY_FROM_LOGIN);
	}

	/**
	 * 设置是否来自登录
	 * 
	 * @param cx
	 * @param b
	 */
	public void setFromLogin(Context cx, boolean b) {
		saveBoolean(cx, KEY_FROM_LOGIN, b);
	}

	/**
	 * 获取token
	 * 
	 * @param cx
	 * @return
	 */
	public String getToken(Context cx) {
		// Returns null until setToken has stored a value.
		return readStringWithDefault(cx, KEY_TOKEN, null);
	}

	/**
	 * 设置token
	 * 
	 * @param cx
	 * @param b
	 */
	public void setToken(Context cx, String b) {
		// In SharedPreferences, putting a null string removes the key, so passing null makes
		// getToken return null again.
		saveString(cx, KEY_TOKEN, b);
	}

	/**
	 * 获取refrshToken
	 * 
	 * @param cx
	 * @return
	 */
	public String getRefreshToken(Context cx) {
		// Reads its own key, separate from the token, so the two values can be set independently.
		return readStringWithDefault(cx, KEY_REFRESH_TOKEN, null);
	}

	/**
	 * 设置refrshToken
	 * 
	 * @param cx
	 * @param b
	 */
	public void setRefreshToken(Context cx, String b) {
		saveString(cx, KEY_REFRESH_TOKEN, b);
	}

	/**
	 * 获取微信支付的状态
	 * 
	 * @param cx
	 * @return
	 */
	public boolean isWeixinStatus(Context cx) {
		// Like the other flags, false until setWeixinStatus(cx, true) has been called.
		return readBoolean(cx, KEY_WEIXIN_STATUS);
	}

	/**
	 * 设置微信支付的状态
	 * 
	 * @param cx
	 * @param b
	 */
	public void setWeixinStatus(Context cx, boolean b) {
		saveBoolean(cx, KEY_WEIXIN_STATUS, b);
	}

	/**
	 * 获取微信支付的结果
	 * 
	 * @param cx
	 * @return
	 */
	public boolean isWeixinResult(Context cx) {
		// Returns false both when the result was stored as false and when it was never stored, so
		// the two cases cannot be told apart.
		return readBoolean(cx, KEY_WEIXIN_RESULT);
	}

	/**
	 * 设置微信支付的结果
	 * 
	 * @param cx
	 * @param b
	 */
	public void setWeixinResult(Context cx, boolean b) {
		saveBoolean(cx, KEY_WEIXIN_RESULT, b);
	}

	/**
	 * 获取url中的code
	 * 
	 * @param cx
	 * @return
	 */
	public String getCode(Context cx) {
		// Returns null until setCode has stored a value, or after setCode has stored null.
		return readStringWithDefault(cx, KEY_CODE, null);
	}

	/**
	 * 设置url中的code
	 * 
	 * @param cx
	 * @param b
	 */
	public void setCode(Context cx, String b) {
		// Overwrites any earlier code under the same key, so only the latest value is kept.
		saveString(cx, KEY_CODE, b);
	}
}

/*
 * Supplies the log sender's trace with environment fields computed on each call: build type, OS,
 * carrier, app version, location, device, member, push, memory and network details. Most methods
 * first defer to PatchProxy and return a patched result when it reports isSupported; otherwise
 * they read Build, system services, MemoryCache, shared preferences or PushInfoControl.
 * isFirstLaunch and appInstallTime share the "app_first_launch_time" preference. isFirstLaunch
 * reports "1" until that value is stored, and appInstallTime stores it on its first call. breakout
 * relies on the static helpers isRooted and isExecutable, which check for su binaries by running
 * an ls subprocess.
 */
package com.qualerel.android.initializer.app.monitor;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.tct.hegui.HeGuiService;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.config.Config;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils;
import com.qualerel.android.module.clientid.ClientIdManager;
import com.qualerel.android.module.push.PushInfoControl;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.logsender.trace.IEnvProvider;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.Network;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EnvProvider implements IEnvProvider {
	/**
	 * Static redirect passed to every PatchProxy.proxy call here, including the static helpers;
	 * this class never assigns it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	@Override
	public String buildType() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18339, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// When BuildConfigHelper.isFeatureEnabled is true this reports "release", and when it is
		// false it reports "debug".
		return BuildConfigHelper.isFeatureEnabled() ? "release" : "debug";
	}

	@Override
	public String mobilePlatform() {
		return "Android";
	}

	@Override
	public String mobileVersion() {
		return Build.VERSION.RELEASE;
	}

	@Override
	public String carrier() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18329, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		TelephonyManager tm = (TelephonyManager) TongChengApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// -1 is used when the telephony service is absent. Because it never equals
		// SIM_STATE_READY, an absent service or a SIM that is not ready both yield "". The tm
		// reference is only dereferenced when it is non-null.
		int simState = tm == null ? -1 : tm.getSimState();
		return simState == TelephonyManager.SIM_STATE_READY ? tm.getSimOperator() : "";
	}

	@Override
	public String appVersion() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18334, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		return AppUtils.getVersionName(TongChengApplication.getApplication().getApplicationContext());
	}

	@Override
	public String serviceVersion() {
		return Config.appVersion;
	}

	@Override
	public Map city() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18331, new Class[0], Map.class);
		if (patchResult.isSupported) {
			return (Map) patchResult.result;
		}
		// When no location place is cached, an empty map is returned rather than null. Otherwise
		// the map holds cityName plus lon and lat, with the coordinates boxed as Double.
		Map<Object, Object> map = new HashMap<>();
		PlaceInfo locationPlace = MemoryCache.Instance.getLocationPlace();
		if (locationPlace != null) {
			map.put("cityName", locationPlace.getCityName());
			map.put("lon", locationPlace.getLongitude());
			map.put("lat", locationPlace.getLatitude());
		}
		return map;
	}

	@Override
	public String deviceId() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18332, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		return ClientIdManager.getDeviceId();
	}

	@Override
	public String deviceName() {
		return Build.MODEL;
	}

	@Override
	public String getSmDeviceId() {
		return "";
	}

	@Override
	public String breakout() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18336, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// "1" when either su path exists and its owner execute column reads x or s; otherwise "0".
		return isRooted() ? "1" : "0";
	}

	@Override
	public String isFirstLaunch() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18341, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		SharedPreferencesHelper sp = GlobalSharedPrefsUtils.getGlobalSharedPrefs(TongChengApplication.getApplication().getApplicationContext());
		// Reports first launch while the stored time is missing or empty. This changes once
		// appInstallTime has written the value.
		return TextUtils.isEmpty(sp.getString("app_first_launch_time", "")) ? "1" : "0";
	}

	@Override
	public String sysCode() {
		return "tc";
	}

	@Override
	public String maxUsageMem() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18340, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		long max = Runtime.getRuntime().maxMemory();
		DecimalFormat f = new DecimalFormat("0");
		// Bytes are converted to megabytes and formatted with pattern "0", which drops the
		// fraction. Example: a maxMemory of 268435456 gives 256.0 and the result "256MB".
		double maxD = (double) max / 1024 / 1024;
		return f.format(maxD) + "MB";
	}

	@Override
	public String memberId() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18335, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		return MemoryCache.Instance.getMemberId();
	}

	@Override
	public String refId() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18333, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		return MemoryCache.Instance.getRefId();
	}

	@Override
	public String phoneNumber() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18330, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		return MemoryCache.Instance.getMobile();
	}

	@Override
	public String isActivePush() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18344, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// The toggle defaults to true, so "1" is reported when the preference was never written.
		boolean isOpen = GlobalSharedPrefsUtils.getGlobalSharedPrefs(TongChengApplication.getApplication()).getBoolean("com.qualerel.android.common.local_push_toggle", true);
		return isOpen ? "1" : "0";
	}

	@Override
	public String pushToken() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18343, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		PushInfoControl pushInfoControl = PushInfoControl.getInstance();
		return pushInfoControl.getPushToken();
	}

	@Override
	public String appInstallTime() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18342, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		SharedPreferencesHelper sp = GlobalSharedPrefsUtils.getGlobalSharedPrefs(TongChengApplication.getApplication().getApplicationContext());
		String firstLaunchTime = sp.getString("app_first_launch_time", "");
		if(TextUtils.isEmpty(firstLaunchTime)) {
			Date date = DateGetter.getInstance().getDate();
			// The timestamp is taken from DateGetter and formatted in the device's default time
			// zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			firstLaunchTime = sdf.format(date);
			sp.putString("app_first_launch_time", firstLaunchTime);
			// The value is committed before returning. Later calls then return the same stored
			// time, and isFirstLaunch switches to "0".
			sp.commit();
		}
		return firstLaunchTime;
	}

	private static boolean isRooted() {
		// A static helper, so it passes a null receiver and true instead of this and false.
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18337, new Class[0], Boolean.TYPE);
		if (patchResult.isSupported) {
			return ((Boolean) patchResult.result).booleanValue();
		}
		// The two paths are tried in order. The exists check comes first, so ls is only spawned
		// for a file that is present.
		if (new File("/system/bin/su").exists() && isExecutable("/system/bin/su")) {
			return true;
		} else if (new File("/system/xbin/su").exists() && isExecutable("/system/xbin/su")) {
			return true;
		}
		return false;
	}

	private static boolean isExecutable(String filePath) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 18338, new Class[]{String.class}, Boolean.TYPE);
		if (patchResult.isSupported) {
			return ((Boolean) patchResult.result).booleanValue();
		}
		Process p = null;
		try {
			// ls -l prints a mode string such as "-rwxr-xr-x". Index 3 is the owner execute
			// column, so "-rwsr-xr-x" gives 's' and returns true, while "-rw-r--r--" gives '-' and
			// falls through to false.
			p = Runtime.getRuntime().exec("ls -l " + filePath);
			// 获取返回内容
			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String str = in.readLine();
			// A null line (no output) or one shorter than four characters is skipped, so charAt(3)
			// cannot go out of range.
			if (str != null && str.length() >= 4) {
				// 第4位为所有者的执行权限位
				char flag = str.charAt(3);
				if (flag == 's' || flag == 'x')
					return true;
			}
		} catch (IOException e) {
			// An IOException from exec or readLine is printed and the method falls through to
			// false.
			e.printStackTrace();
		} finally {
			if (p != null) {
				// The finally block destroys the subprocess on every path, including the early
				// return true.
				p.destroy();
			}
		}
		return false;
	}

	@Override
	public String getClientIp() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18345, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// Returns "" when HeGuiService.isPrivacyNeeded is true or the app is not in the
		// foreground. Only otherwise is the local IP address read from Network.
		if (HeGuiService.isPrivacyNeeded() || !BaseAppInfoUtil.isForeground()) {
			return "";
		}
		return Network.getLocalIpAddress();
	}
}

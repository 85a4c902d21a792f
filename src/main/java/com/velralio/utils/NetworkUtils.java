/*
 * Reports the device's current connection as a two-slot array: slot 0 holds the kind (Wi-Fi, 2G/3G
 * or Unknown) and slot 1 the mobile subtype name, and both start as Unknown. Wi-Fi is checked
 * before mobile, so a device connected to both reports Wi-Fi.
 */
package com.velralio.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetworkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SuppressLint("WrongConstant")
	public static String[] getNetworkType(Context context) {
		// When a Robust patch redirect is installed for this method, its result is returned and
		// the body is skipped.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7024,
				new Class[]{Context.class}, String[].class);
		if (result.isSupported) {
			return (String[]) result.result;
		}
		String networkType = "Unknown";
		String networktype = "Unknown";
		
		String[] networkInfo={networkType, networktype};
		try {
			PackageManager packageManager = context.getPackageManager();
			String packageName = context.getPackageName();
			// 0 is PackageManager.PERMISSION_GRANTED, so without ACCESS_NETWORK_STATE both slots
			// stay Unknown.
			if (packageManager.checkPermission("android.permission.ACCESS_NETWORK_STATE", packageName) != 0) {
				networkInfo[0] = networkType;
				return networkInfo;
			}
			
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
			if (connectivityManager == null) {
				networkInfo[0] = networkType;
				return networkInfo;
			}
			
			// Type 1 is ConnectivityManager.TYPE_WIFI and type 0 below is TYPE_MOBILE.
			NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
			if ((wifiInfo != null) && (wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
				networkType = "Wi-Fi";
				networkInfo[0] = networkType;
				return networkInfo;
			}
			
			NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
			if ((mobileInfo != null) && (mobileInfo.getState() == NetworkInfo.State.CONNECTED)) {
				// Any connected mobile network is labelled 2G/3G, and the real generation, such as
				// LTE, only appears in slot 1.
				networkType = "2G/3G";
				networkInfo[0] = networkType;
				networkInfo[1] = mobileInfo.getSubtypeName();
			}
		} catch (Exception e) {
			return networkInfo;
		}
		
		return networkInfo;
	}
}

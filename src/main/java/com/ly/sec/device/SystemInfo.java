/*
 * Reports display size and density as a "width,height,dpi" string and external storage byte counts
 * as a map, behind a holder-based singleton whose static methods keep no state. Only the display
 * query needs the context from AppContextHolder. Failures fall back to zeros or an empty map
 * rather than throwing.
 */
package com.ly.sec.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class SystemInfo {

	public static final class SystemInfoHolder {
		private static final SystemInfo INSTANCE = new SystemInfo();

		private SystemInfoHolder() {

		}

		public static SystemInfo getInstance() {
			return INSTANCE;
		}
	}

	public static SystemInfo getInstance() {

		return SystemInfoHolder.getInstance();
	}
	
	/*
	 *  return "width,height,dpi" 
	 */
	public static String getDisplayInfo() {
		Context ctx = AppContextHolder.appContext;
		
		if (null == ctx) {
			return "";
		}
		
		int width = 0;
		int height = 0;
		int dpi = 0;

		try {
			DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
			width = dm.widthPixels;
			height = dm.heightPixels;
			dpi = dm.densityDpi;
		} catch (Exception e) {
		}
		
		// A fixed locale keeps the digits and separators the same on every device; e.g.
		// "1080,2340,440", or "0,0,0" if reading the metrics failed.
		return String.format(Locale.CHINA, "%d,%d,%d", width, height, dpi);
	}
	
	/*
	 * return external storage byte counts from StatFs
	 */
	public static Map<String, Long> getStorageInfo() {
		Map<String, Long> info = new HashMap<String, Long>();

		try {
			// The byte-count StatFs getters exist only from API 18, so older devices get an empty
			// map.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long availableBytes = stat.getAvailableBytes();
				long freeBytes = stat.getFreeBytes();
				long totalBytes = stat.getTotalBytes();

				// Each count is stored under a key produced at runtime by
				// StringUtils2.decodeHexString, one distinct key per value.
				info.put(StringUtils2.decodeHexString("9e899e96939e9d939aac8f9e9c9a"), availableBytes);
				info.put(StringUtils2.decodeHexString("998d9a9aac8f9e9c9a"), freeBytes);
				info.put(StringUtils2.decodeHexString("8b908b9e93ac8f9e9c9a"), totalBytes);
			}
		} catch (Exception e) {
		}

		return info;
	}
}

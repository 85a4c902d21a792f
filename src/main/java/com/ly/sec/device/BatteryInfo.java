/*
 * Reads a one-shot snapshot of battery status, level, scale, temperature and voltage from the
 * sticky battery-changed broadcast into a map, using the application context stored in
 * AppContextHolder. A singleton is reachable through getInstance, but getBatteryInfo is static and
 * uses no instance state. A null context, a missing broadcast or an exception returns an empty
 * map.
 */
package com.ly.sec.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.HashMap;
import java.util.Map;

public class BatteryInfo {
	
	private static final String BATTERY_SERVICE = "battery";
	
	private volatile boolean ready;
	private volatile int sampleCount;
	
	private BatteryInfo() {

	}

	public BatteryInfo(byte b) {
		this();
	}
	
	/**
	 * Holder idiom: INSTANCE is built when this nested class is first initialized, on the first
	 * getInstance call, and class initialization makes it happen exactly once without locking.
	 */
	public static final class BatteryInfoHolder {
		private static final BatteryInfo INSTANCE = new BatteryInfo((byte) 0);

		private BatteryInfoHolder() {

		}

		public static BatteryInfo getInstance() {
			return INSTANCE;
		}
	}

	public static BatteryInfo getInstance() {

		return BatteryInfoHolder.getInstance();
	}
	
	public static Map<String, Integer> getBatteryInfo() {
		Map<String, Integer> info = new HashMap<String, Integer>();
		Context ctx = AppContextHolder.appContext;
		
		if (null == ctx) {
			return info;
		}
		
		try {
			IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

			// A null receiver only returns the current sticky battery intent
			Intent batteryIntent = ctx.registerReceiver(null, intentFilter);

			if (batteryIntent == null) {
				return info;
			}

			int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			// Scale defaults to 100 so level/scale still reads as a percentage when the extra is
			// absent, e.g. level 57 over scale 100 gives 57%. Temperature is in tenths of a degree
			// Celsius and voltage in millivolts.
			int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			int temp = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
			int vol = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

			info.put("status", status);
			info.put("level", level);
			info.put("scale", scale);
			info.put("temp", temp);
			info.put("vol", vol);
		} catch (Exception e) {
		}
		
		return info;
	}
}

package com.qualerel.android.module.trend;

import android.os.SystemClock;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 描述:启动耗时，从启动页开始加载到首页第一次可见
 */
public class TrendLaunchTime extends TrendCommand {
	private static final String KEY_IS_FIRST = "is_first";
	private static final String KEY_TIME_RANGE = "time_range";
	private static final String KEY_DEVICE = "device";
	private static final String KEY_MOBILE_VERSION = "mobile_version";
	private static final TrendTable CLIENT_LAUNCH_TIME = new TrendTable("client.android.launch.time", "1");

	public TrendLaunchTime(TrendClient client) {
		super(client);
		TrendLaunchEntity entity = TrendLaunchEntity.getInstance();
		put(KEY_IS_FIRST, entity.first ? "1" : "0");
		put(KEY_TIME_RANGE, String.valueOf(entity.launchTime));
	}

	public TrendLaunchTime device(String device) {
		put(KEY_DEVICE, device);
		return this;
	}

	public TrendLaunchTime mobileVersion(String mobileVersion) {
		put(KEY_MOBILE_VERSION, mobileVersion);
		return this;
	}

	@Override
	public TrendTable trend() {
		return CLIENT_LAUNCH_TIME;
	}

	/**
	 * The launch being measured: it starts when the launch screen first asks for it, and ends at
	 * the first resume of the home page. Later resumes keep the first measurement.
	 */
	public static class TrendLaunchEntity {
		private static volatile TrendLaunchEntity instance;

		private final long startTime = SystemClock.elapsedRealtime();
		private boolean first;
		private long launchTime;

		public static TrendLaunchEntity getInstance() {
			if (instance == null) {
				synchronized (TrendLaunchEntity.class) {
					if (instance == null) {
						instance = new TrendLaunchEntity();
					}
				}
			}
			return instance;
		}

		/**
		 * Whether this start is the first of the installed version.
		 */
		public void isFirst(boolean first) {
			this.first = first;
		}

		public void onHomeResume() {
			if (launchTime == 0) {
				launchTime = SystemClock.elapsedRealtime() - startTime;
			}
		}
	}
}

package com.qualerel.android.module.webapp.entity.preload;

/**
 * 机票首页网络资源本地打开记录
 */
public class HomeFlightPreloadLog {
	// 打开时间
	private String date;
	// 打开地址
	private String url;
	// H5调用加载成功（成功1/失败0）
	private int isH5CalledLoadSuccess;
	// 耗时(毫秒)
	private String costtime;

	/**
	 * 构造函数
	 * @param url
	 *            打开地址
	 * @param date
	 *            打开时间
	 * @param success
	 *            H5调用加载成功（成功1/失败0）
	 * @param time
	 *            耗时(毫秒)
	 */
	public HomeFlightPreloadLog(String url, String date, int success, String time) {
		// Values are stored as given. success is an int, 1 or 0, unlike the boolean in
		// HomeFlightWebResLoadLog.
		this.url = url;
		this.date = date;
		this.isH5CalledLoadSuccess = success;
		this.costtime = time;
	}

}

package com.qualerel.android.module.webapp.entity.preload;

/**
 * Records one local resource load. The fields are private and are set only by the constructor.
 */
public class HomeFlightWebResLoadLog {
	// 打开时间
	private String date;
	// 打开地址
	private String url;
	// 是否加载成功
	private boolean isWebResourceLoadSuccess;

	/**
	 * 构造函数
	 * @param url
	 *            打开地址
	 * @param date
	 *            打开时间
	 * @param success
	 *            是否本地加载成功
	 */
	public HomeFlightWebResLoadLog(String url, String date, boolean success) {
		this.url = url;
		this.date = date;
		this.isWebResourceLoadSuccess = success;
	}

}

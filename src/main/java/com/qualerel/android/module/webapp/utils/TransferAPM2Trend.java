/*
 * Converts hybrid web-app statistics into Trend commands and posts them. Each report method gets a
 * command from TrendClient.newCommand, sets its event fields, passes it through fillDeviceInfo to
 * add device, OS, location and carrier fields, then calls post. parseUrlParts, and the inline
 * splitting in reportAdResources, break URLs into path, project, domain and site parts; file URLs
 * under the hybrid package root count as local projects. toRangeLabel maps a duration onto a
 * boundary table to produce grouping labels such as "100-150". Every method is static, so callers
 * need no instance.
 */
package com.qualerel.android.module.webapp.utils;

import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.config.Config;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.trend.hybrid.TrendHybridAdPage;
import com.qualerel.android.module.trend.hybrid.TrendHybridAdResource;
import com.qualerel.android.module.trend.hybrid.TrendHybridBase;
import com.qualerel.android.module.trend.hybrid.TrendHybridCommonModule;
import com.qualerel.android.module.trend.hybrid.TrendHybridCommonModuleExcept;
import com.qualerel.android.module.trend.hybrid.TrendHybridResCache;
import com.qualerel.android.module.trend.hybrid.TrendHybridUnknownInterface;
import com.qualerel.android.module.trend.hybrid.TrendHybridUpgradeResult;
import com.qualerel.android.module.web.upgrade.HybridUpgrade;
import com.qualerel.android.module.webapp.entity.http.reqbody.SaveClientCrashReqBody;
import com.qualerel.android.module.webapp.entity.pkgobject.PackageUpdateInfo;
import com.qualerel.trend.TrendClient;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.Network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 把APM类统计收集数据转换为TrendAPM格式并上报
 *
 */
public class TransferAPM2Trend {

	/**
	 * Shared result codes for Trend fields; reportCompressResult sends VALUE_ONE for successful
	 * and VALUE_TWO for failed decompression counts.
	 */
	public static final String VALUE_ONE = "1";
	public static final String VALUE_TWO = "2";
	public static final String VALUE_THREE = "3";
	public static final String VALUE_FOUR = "4";
	public static final String VALUE_FIVE = "5";
	public static final String VALUE_SIX = "6";

	// 统计分类的分档边界值

	private static int[] wideRangeBuckets = { 0, 20, 40, 60, 80, 100, 150, 200, 250, 300, 400, 500, 600, 800, 1000, 1500, 2000,
			4000, 6000, 10000 };
	/**
	 * Boundary tables must stay in ascending order, because toRangeLabel stops scanning at the
	 * first boundary greater than the value.
	 */
	private static int[] narrowRangeBuckets = { 0, 20, 40, 60, 80, 100, 150, 200, 250, 300, 400, 500, 600, 800, 1000 };
	/**
	 * 默认分档的范围
	 */
	private static int[] defaultBuckets = { 0, 50, 100, 150, 200, 250, 300, 400, 500, 600, 800, 1000, 1500, 2000, 3000, 4000, 5000,
			6000, 8000, 10000 };
	/**
	 * Used by toBucketRange when bucketNumber is 1; its coarser steps suit long durations, e.g.
	 * 2500 becomes "2000-3000".
	 */
	private static int[] slowRangeBuckets = { 0, 500, 1000, 1500, 2000, 3000, 4000, 5000, 6000, 8000, 10000, 15000, 20000, 30000 };

	/**
	 * @param url
	 * @return ArrayList<String> . path (本地文件为相对路径，网络地址去掉参数) / project(modelName, 仅本地文件) /
	 * domain / siteName(domain + 1st path)
	 */
	public static ArrayList<String> parseUrlParts(String url) {
		// An empty url yields an empty list, not four blanks, so callers must check the size
		// before indexing.
		ArrayList<String> list = new ArrayList<>();
		if (TextUtils.isEmpty(url))
			return list;
		String project = null;
		String siteName = null;
		String domain = null;
		if (url.startsWith("file")) {
			// Turns a local package file URL into a path relative to the package root, so its
			// first segment is the project name.
			url = url.replace("file://" + HybridUpgrade.getInstance().getPackageFileSystem().getPackageRoot().getPath() + "/", "");
			if (!TextUtils.isEmpty(url))
				project = url.split("/")[0];
		} else {
			url = url.split("\\?")[0];
			String[] uris = url.split("/");
			if (uris.length >= 3) {
				String sitePath = uris.length >= 5 ? uris[3] : "";
				domain = uris[0] + "/" + uris[1] + "/" + uris[2];
				siteName = domain + (TextUtils.isEmpty(sitePath) ? "" : ("/" + sitePath));
			}
		}
		// add project
		list.add(TextUtils.isEmpty(url) ? "" : url);
		// add modelName
		list.add(TextUtils.isEmpty(project) ? "" : project);
		// add domain
		list.add(TextUtils.isEmpty(domain) ? "" : domain);
		// add siteName
		list.add(TextUtils.isEmpty(siteName) ? "" : siteName);
		return list;
	}

	/**
	 * Returns the same builder chain with common fields filled, or null for a null command.
	 * Callers chain post directly on the result.
	 */
	public static TrendHybridBase fillDeviceInfo(TrendHybridBase command) {
		if (command == null) {
			return null;
		}
		String apiDeviceName = Build.MODEL == null ? "" : Build.MODEL;
		String apiOSName = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
		String cityName = MemoryCache.Instance.getLocationPlace().getCityName();
		// Falls back to the city from the raw location info when the resolved place has no city
		// name.
		if (TextUtils.isEmpty(cityName)) {
			cityName = MemoryCache.Instance.getLocationPlace().getLocationInfo().getCity();
		}
		return command.deviceName(apiDeviceName)
				.osName(apiOSName)
				.sdkVersion(String.valueOf(Build.VERSION.SDK_INT))
				.refID(MemoryCache.Instance.getRefId())
				.isRelease("" + BuildConfigHelper.isFeatureEnabled())
				.netProvider(String.valueOf(Network.getOperatorCode(TongChengApplication.getApplication().getApplicationContext())))
				.city(cityName);
	}

	/**
	 * Maps a package update record onto an upgrade command: local and server versions, unzip type
	 * and update type as the result. It then adds the device fields.
	 */
	private static TrendHybridBase buildUpgradeTrend(TrendHybridUpgradeResult command, PackageUpdateInfo model) {
		TrendHybridBase result = null;
		if (command == null)
			return result;
		result = command.project(model.modelName)
				.version(Config.appVersion)
				.versionType("android").network(String.valueOf(Network.getNetworkTypeCode(TongChengApplication.getApplication().getApplicationContext())))
				.localVersion(model.version)
				.serverVersion(model.serviceVersion)
				.uzType(TextUtils.isEmpty(model.uzType) ? "" : model.uzType)
				.result(model.updateType);
		result = fillDeviceInfo(result);
		return result;
	}

	private static String toBucketLabel(int[] bucketBoundari, int data) {
		return toRangeLabel(bucketBoundari, data, 1);
	}

	/**
	 * Finds the boundary pair around data, with each boundary multiplied by intBase, and returns
	 * null for a zero value or an empty table. With defaultBuckets and data 120, the scan passes
	 * 0, 50 and 100 and stops at 150, giving "100-150". Data 30 gives "0-50".
	 */
	private static String toRangeLabel(int[] bucketBoundari, int data, int intBase) {
		if (bucketBoundari == null || bucketBoundari.length == 0 || data == 0) {
			return null;
		}
		// j: 第一个大于 data 的边界; i: 最后一个不大于 data 的边界
		int j = 0;
		int i = 0;
		while (j < bucketBoundari.length && data >= bucketBoundari[j] * intBase) {
			i = j;
			j++;
		}
		// The value is at or above the last boundary, so no upper bound exists. For example, 12000
		// with defaultBuckets returns ">=10000".
		if (j >= bucketBoundari.length) {
			j = i;
		}
		// i and j both stay 0 only when data is below the first boundary, which for tables
		// starting at 0 means a negative value, e.g. "<0".
		return i == 0 && j == 0 ? "<" + bucketBoundari[j] : j == i ? ">=" + bucketBoundari[j] : bucketBoundari[i] + "-" + bucketBoundari[j];
	}

	/**
	 * 上传local目录和本地文件是否存在
	 */
	public static void reportLocalFileStatus(String url, boolean isLocalDirExist, boolean isLocalFileExist) {
		// Only remote URLs are reported; local file URLs return without posting.
		if (url.startsWith("file"))
			return;
		Uri uri = Uri.parse(url);
		String uri_host = uri.getHost();
		String uri_path = uri.getPath();
		String uri_fileName = uri.getLastPathSegment();

		// Missing host, path or file name parts are sent as "", and the two existence flags as "1"
		// or "0".
		fillDeviceInfo(TrendClient.newCommand(TrendHybridCommonModuleExcept.class)
				.network(String.valueOf(Network.getNetworkTypeCode(TongChengApplication.getApplication().getApplicationContext())))
				.url(url)
				.host(uri_host == null ? "" : uri_host)
				.relativePath(uri_path == null ? "" : uri_path)
				.fileName(uri_fileName == null ? "" : uri_fileName)
				.localFileDir(isLocalDirExist ? "1" : "0")
				.localFile(isLocalFileExist ? "1" : "0")
				.flag("flag_xinzeng")).post();
	}

	/**
	 * 上报模版压缩数据
	 * @param successCompress 成功压缩个数
	 * @param errorCompress 失败压缩个数
	 * @param errorUrl 解压异常的zip的url
	 * @param modelName 项目名称
	 */
	public static void reportCompressResult(String successCompress, String errorCompress, String errorUrl, String modelName) {
		// Each non-"0" count is posted as its own event, told apart by the result code. A null
		// count is not equal to "0" and is still posted.
		if (!"0".equals(successCompress)) {
			fillDeviceInfo(TrendClient.newCommand(TrendHybridCommonModule.class)
					.network(String.valueOf(Network.getNetworkTypeCode(TongChengApplication.getApplication().getApplicationContext())))
					.version(Config.appVersion).versionType("android")
					.result(VALUE_ONE)).setVal(successCompress)
					.post();
		}
		if (!"0".equals(errorCompress)) {
			fillDeviceInfo(TrendClient.newCommand(TrendHybridCommonModule.class)
					.network(String.valueOf(Network.getNetworkTypeCode(TongChengApplication.getApplication().getApplicationContext())))
					.version(Config.appVersion).versionType("android")
					.result(VALUE_TWO)).setVal(errorCompress)
					.post();
		}
	}

	/**
	 * 广告domain，page日志上传
	 * @param mapPage key 为domain，value 为page
	 */
	public static void reportAdPages(HashMap<String, String> mapPage) {
		if (null == mapPage || 0 >= mapPage.size()) {
			return;
		}
		// Posts one event per domain/page pair and skips entries whose key or value is empty.
		for (Map.Entry<String, String> entry : mapPage.entrySet()) {
			if (null != entry && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
				fillDeviceInfo(TrendClient.newCommand(TrendHybridAdPage.class)
						.domain(entry.getKey()).page(entry.getValue())).post();
			}
		}
	}

	/**
	 * 广告资源记录上报
	 * @param adPageList 广告页面列表
	 * @param adResList 广告页面对应的资源列表
	 */
	public static void reportAdResources(ArrayList<String> adPageList, ArrayList<String> adResList) {
		long start = SystemClock.elapsedRealtime();
		if (null != adPageList && 0 < adPageList.size() && null != adResList && 0 < adResList.size()) {
			// The two lists are paired by index, and only up to the shorter list's length.
			for (int i = 0; i < adPageList.size() && i < adResList.size(); i ++) {
				String Url = adResList.get(i);
				if (TextUtils.isEmpty(Url)) {
					continue;
				}
				// Drops the query string so the same resource with different parameters reports
				// the same value.
				Url = Url.split("\\?")[0];
				TrendHybridAdResource command = TrendClient.newCommand(TrendHybridAdResource.class);

				String page = adPageList.get(i) == null ? "" : adPageList.get(i);
				String project = "";

				command.resource(Url);
				String[] uris = Url.split("/");
				if (uris.length >= 3) {
					String host = uris.length >= 5 ? uris[3] : "";
					String website = uris[0] + "//" + uris[2] + (TextUtils.isEmpty(host) ? "" : ("/" + host));
					String domain = uris[0] + "//" + uris[2];
					command.website(website).domain(domain);
					// A local page becomes relative to the package root, and its first segment is
					// reported as the project.
					if (page.startsWith("file")) {
						page = page.replace("file://" + HybridUpgrade.getInstance().getPackageFileSystem().getPackageRoot().getPath() + "/", "");
						if (!TextUtils.isEmpty(page))
							project = page.split("/")[0];
					}
					command.page(page);
					// 添加page的website
					String pageWebsite = "";
					String[] pageUris = page.split("/");
					// A page site is derived only for remote pages; local project pages send an
					// empty pageSite.
					if (TextUtils.isEmpty(project) && pageUris.length >= 3) {
						String por = pageUris.length >= 5 ? pageUris[3] : "";
						pageWebsite = pageUris[0] + "//" + pageUris[2] + (TextUtils.isEmpty(por) ? "" : ("/" + por));
					}
					command.pageSite(pageWebsite)
							.project(TextUtils.isEmpty(project) ? "" : project);
					fillDeviceInfo(command).post();
				}
			}
		}
		// Logs the total time spent building and posting all resource events.
		LogCat.e("wrn ad", "time:" + (SystemClock.elapsedRealtime() - start));
	}

	/**
	 * 资源缓存结果上报
	 * @param result 结果，为空时不上报
	 */
	public static void reportResCache(String result) {
		if (TextUtils.isEmpty(result)) {
			return;
		}
		// The version here comes from the package's version name via AppUtils, unlike the other
		// reports, which use Config.appVersion.
		fillDeviceInfo(TrendClient.newCommand(TrendHybridResCache.class)
				.versionNumber(AppUtils.getVersionName(TongChengApplication.getApplication().getApplicationContext()))
				.versionType("android")
				.result(result)).post();
	}

	/**
	 * 上报 SaveClientCrashReqBody 中的 trend 信息
	 * @param saveClientCrashReqBody
	 */
	public static void reportClientCrash(SaveClientCrashReqBody saveClientCrashReqBody) {
		if (saveClientCrashReqBody == null) {
			return;
		}
		// Any exception from building or posting the crash trend is swallowed, so reporting never
		// interrupts the caller.
		try {
			fillDeviceInfo(saveClientCrashReqBody.getTrendInfo()).post();
		} catch (Exception e) {
		}
	}

	/**
	 * 上报页面及其请求的接口地址
	 * @param pageUrl
	 * @param sUrl
	 */
	public static void reportUnknownInterface(String pageUrl, String sUrl) {
		if (TextUtils.isEmpty(sUrl)) {
			return;
		}

		try {
			TrendHybridUnknownInterface command = TrendClient.newCommand(TrendHybridUnknownInterface.class);

			// An empty pageUrl yields an empty list, and the size check then sends blank page
			// fields.
			ArrayList<String> pageUrls = TransferAPM2Trend.parseUrlParts(pageUrl);
			if (pageUrls == null || pageUrls.size() < 4) {
				command.pageName("").pageModel("").pageDomain("").pageSite("");
			} else {
				command.pageName(pageUrls.get(0))
						.pageModel(pageUrls.get(1))
						.pageDomain(pageUrls.get(2))
						.pageSite(pageUrls.get(3));
			}
			ArrayList<String> sUrls = TransferAPM2Trend.parseUrlParts(sUrl);
			if (sUrls == null || sUrls.size() < 4) {
				command.reqUrl("").urlDomain("").urlSite("");
			} else {
				// Index 1, the project, is not sent for the request URL; only the path, domain and
				// site are.
				command.reqUrl(sUrls.get(0))
						.urlDomain(sUrls.get(2))
						.urlSite(sUrls.get(3));
			}
			fillDeviceInfo(command).post();
		} catch (Exception e) {
		}
	}

	/**
	 * 按默认分档转换为统计分类
	 * @param time
	 * @return
	 */
	public static String toDefaultRange(int time) {
		// Bucket number 0 selects defaultBuckets; for example, 450 ms becomes "400-500".
		return toBucketRange(time, 0);
	}

	/**
	 * 将耗时转换为日志统计分类
	 * @param time
	 * @param bucketNumber 为 1 时使用 slowRangeBuckets，否则使用默认分档
	 * @return
	 */
	public static String toBucketRange(int time, int bucketNumber) {
		// Any bucketNumber other than 1 falls back to defaultBuckets. A time of 0 returns null.
		if (bucketNumber == 1) {
			return toRangeLabel(slowRangeBuckets, time, 1);
		}
		return toRangeLabel(defaultBuckets, time, 1);
	}
}

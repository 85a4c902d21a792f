/*
 * Trend record of a location result taken outside the country. It stores the outcome, the time
 * cost, latitude and longitude, the location type, the tc-prefixed error code, status and service
 * type, and the build type. It extends TrendCommand directly, so it has no common hybrid fields.
 * Coordinates are passed as strings.
 */
package com.qualerel.android.module.trend.location;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 描述:境外定位结果，耗时、错误码与定位方式
 */
public class TrendForeignLocation extends TrendCommand {
	private static final TrendTable TABLE = new TrendTable("client.android.location.foreign", "1");

	public TrendForeignLocation(TrendClient client) {
		super(client);
	}

	public TrendForeignLocation result(String result) {
		put("result", result);
		return this;
	}

	public TrendForeignLocation costTime(String costTime) {
		put("cost_time", costTime);
		return this;
	}

	public TrendForeignLocation lat(String lat) {
		put("lat", lat);
		return this;
	}

	public TrendForeignLocation lon(String lon) {
		put("lon", lon);
		return this;
	}

	public TrendForeignLocation type(String type) {
		put("type", type);
		return this;
	}

	/**
	 * The three tc_ keys that start here are stored under their own names, beside result and type.
	 */
	public TrendForeignLocation tcErrorCode(String tcErrorCode) {
		put("tc_error_code", tcErrorCode);
		return this;
	}

	public TrendForeignLocation tcStatus(String tcStatus) {
		put("tc_status", tcStatus);
		return this;
	}

	public TrendForeignLocation tcServiceType(String tcServiceType) {
		put("tc_service_type", tcServiceType);
		return this;
	}

	public TrendForeignLocation buildType(String buildType) {
		put("build_type", buildType);
		return this;
	}

	@Override
	public TrendTable trend() {
		return TABLE;
	}
}

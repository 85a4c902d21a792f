/*
 * Trend record of a location result. It stores the outcome, result code, total time and SDK time,
 * the tc error code and status, the location type and the build type. Unlike TrendForeignLocation,
 * it records no coordinates and no service type but keeps two separate timings. It extends
 * TrendCommand directly.
 */
package com.qualerel.android.module.trend.location;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 描述:定位结果，耗时、错误码与定位方式
 */
public class TrendLocation extends TrendCommand {
	private static final TrendTable TABLE = new TrendTable("client.android.location", "1");

	public TrendLocation(TrendClient client) {
		super(client);
	}

	public TrendLocation result(String result) {
		put("result", result);
		return this;
	}

	public TrendLocation resultCode(String resultCode) {
		put("result_code", resultCode);
		return this;
	}

	public TrendLocation costTime(String costTime) {
		put("cost_time", costTime);
		return this;
	}

	/**
	 * The SDK time is kept apart from cost_time, so the record can show how much of the total went
	 * to the SDK.
	 */
	public TrendLocation sdkCostTime(String sdkCostTime) {
		put("sdk_cost_time", sdkCostTime);
		return this;
	}

	public TrendLocation tcErrorCode(String tcErrorCode) {
		put("tc_error_code", tcErrorCode);
		return this;
	}

	public TrendLocation type(String type) {
		put("type", type);
		return this;
	}

	public TrendLocation tcStatus(String tcStatus) {
		put("tc_status", tcStatus);
		return this;
	}

	public TrendLocation buildType(String buildType) {
		put("build_type", buildType);
		return this;
	}

	@Override
	public TrendTable trend() {
		return TABLE;
	}
}

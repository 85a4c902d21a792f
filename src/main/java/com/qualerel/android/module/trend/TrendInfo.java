/*
 * Builder for "client.android.trend.info" with two string fields; each is passed with its key to
 * the inherited put, returns this so calls chain, and is sent as given without parsing.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 描述:趋势上报本身，每批的数量区间与是否首批
 */
public class TrendInfo extends TrendCommand {
	private static final TrendTable CLIENT_TREND_INFO = new TrendTable("client.android.trend.info", "1");

	public TrendInfo(TrendClient client) {
		super(client);
	}

	public TrendInfo count(String count) {
		put("count", count);
		return this;
	}

	public TrendInfo first(String first) {
		put("first", first);
		return this;
	}

	@Override
	public TrendTable trend() {
		return CLIENT_TREND_INFO;
	}
}

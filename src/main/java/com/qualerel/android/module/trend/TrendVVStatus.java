/*
 * Builder for "client.android.vv.status"; each setter passes one value with a fixed key to the
 * inherited put and returns this for chaining.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 描述:VirtualView包的状态，状态码与其所属的千位分组、包版本与容器id
 */
public class TrendVVStatus extends TrendCommand {
	private static final TrendTable CLIENT_VV_STATUS = new TrendTable("client.android.vv.status", "1");

	public TrendVVStatus(TrendClient client) {
		super(client);
	}

	/**
	 * Both statusType and code are written as decimal strings; no grouping is derived from code
	 * here, so the caller supplies statusType separately.
	 */
	public TrendVVStatus statusType(int statusType) {
		put("status_type", String.valueOf(statusType));
		return this;
	}

	public TrendVVStatus code(int code) {
		put("code", String.valueOf(code));
		return this;
	}

	public TrendVVStatus vvVersion(String vvVersion) {
		put("vv_version", vvVersion);
		return this;
	}

	public TrendVVStatus vvId(String vvId) {
		put("vv_id", vvId);
		return this;
	}

	public TrendVVStatus buildType(String buildType) {
		put("build_type", buildType);
		return this;
	}

	@Override
	public TrendTable trend() {
		return CLIENT_VV_STATUS;
	}
}

/*
 * Builder for "client.android.route.error" whose five setters each pass a string with a fixed key
 * to the inherited put and return this, so a report can be assembled in one chained expression.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 描述:路由失败，路由的project与module、失败原因、异常信息以及是否正式包
 */
public class TrendRouteError extends TrendCommand {

	private static final TrendTable CLIENT_ROUTE_ERROR = new TrendTable("client.android.route.error", "1");

	public TrendRouteError(TrendClient client) {
		super(client);
	}

	public TrendRouteError project(String project) {
		put("project", project);
		return this;
	}

	public TrendRouteError module(String module) {
		put("module", module);
		return this;
	}

	public TrendRouteError reason(String reason) {
		put("reason", reason);
		return this;
	}

	public TrendRouteError exception(String exception) {
		put("exception", exception);
		return this;
	}

	/**
	 * Takes a string, not a boolean, so the caller decides how a release build is written.
	 */
	public TrendRouteError isRelease(String isRelease) {
		put("is_release", isRelease);
		return this;
	}

	@Override
	public TrendTable trend() {
		return CLIENT_ROUTE_ERROR;
	}
}

/*
 * Builder for "client.android.wallet" with ten string setters; each passes its value with a fixed
 * key to the inherited put and returns this, so a record is built by chaining and tied to its
 * table through trend(). Nothing is converted or checked here.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 描述:卡包操作，系统、版本、厂商、平台、操作类型、返回码与描述、项目、来源以及耗时
 */
public class TrendWallet extends TrendCommand {
	private static final TrendTable CLIENT_WALLET = new TrendTable("client.android.wallet", "1");

	public TrendWallet(TrendClient client) {
		super(client);
	}

	public TrendWallet os(String os) {
		put("os", os);
		return this;
	}

	public TrendWallet version(String version) {
		put("version", version);
		return this;
	}

	public TrendWallet manufacturer(String manufacturer) {
		put("manufacturer", manufacturer);
		return this;
	}

	public TrendWallet platform(String platform) {
		put("platform", platform);
		return this;
	}

	public TrendWallet operationType(String operationType) {
		put("operation_type", operationType);
		return this;
	}

	public TrendWallet responseCode(String responseCode) {
		put("response_code", responseCode);
		return this;
	}

	public TrendWallet responseDesc(String responseDesc) {
		put("response_desc", responseDesc);
		return this;
	}

	public TrendWallet projectTag(String projectTag) {
		put("project_tag", projectTag);
		return this;
	}

	public TrendWallet from(String from) {
		put("from", from);
		return this;
	}

	/**
	 * The duration arrives as a string, so the caller formats it, in whatever unit the record
	 * uses, before passing it.
	 */
	public TrendWallet timeRange(String timeRange) {
		put("time_range", timeRange);
		return this;
	}

	@Override
	public TrendTable trend() {
		return CLIENT_WALLET;
	}
}

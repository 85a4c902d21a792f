/*
 * Builds one page-stay-time event as a chained command: callers set the page name and the elapsed
 * time, and trend() tells the inherited TrendCommand machinery which table the entry belongs to.
 */
package com.qualerel.android.module.trend.page;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 描述:用户的页面停留时间,毫秒
 */
public class TrendPageCost extends TrendCommand {
	/**
	 * Read by every PatchProxy.proxy call below; when the proxy reports isSupported, its result is
	 * returned and the method body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String KEY_PAGE_NAME = "page_name";
	private static final String KEY_TIME = "time_range";
	private static final TrendTable CLIENT_PAGE_COST = new TrendTable("client.page.costtime", "1");

	public TrendPageCost(TrendClient client) {
		super(client);
	}

	public TrendPageCost pageName(String pageName) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 29615, new Class[]{String.class}, TrendPageCost.class);
		if (result.isSupported) {
			return (TrendPageCost) result.result;
		}

		put(KEY_PAGE_NAME, pageName);
		return this;
	}

	public TrendPageCost pageCostTime(long time) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 29616, new Class[]{Long.TYPE}, TrendPageCost.class);
		if (result.isSupported) {
			return (TrendPageCost) result.result;
		}

		// The long is stored as its decimal text, so 1500 becomes "1500" under time_range.
		put(KEY_TIME, String.valueOf(time));
		return this;
	}

	@Override
	public TrendTable trend() {
		return CLIENT_PAGE_COST;
	}
}

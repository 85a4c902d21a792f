/*
 * Builds a first-load timing event for a page as a chained command, and trend() points the
 * inherited TrendCommand at the page-load table.
 */
package com.qualerel.android.module.trend.page;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 描述:用户的首次加载完成时间
 */
public class TrendPageLoad extends TrendCommand {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String KEY_PAGE_NAME = "page_name";
	private static final String KEY_TIME_RANGE = "time_range";
	/**
	 * Created once when the class loads and returned by trend() for every instance.
	 */
	private static final TrendTable CLIENT_PAGE_LOAD = new TrendTable("client.android.page.load", "1");

	public TrendPageLoad(TrendClient client) {
		super(client);
	}

	public TrendPageLoad pageName(String pageName) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 29619, new Class[]{String.class}, TrendPageLoad.class);
		if (result.isSupported) {
			return (TrendPageLoad) result.result;
		}

		put(KEY_PAGE_NAME, pageName);
		return this;
	}

	/**
	 * Unlike the other page commands, this time setter is named after its key; the value is stored
	 * as decimal text, so 850 becomes "850".
	 */
	public TrendPageLoad timeRange(long time) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 29620, new Class[]{Long.TYPE}, TrendPageLoad.class);
		if (result.isSupported) {
			return (TrendPageLoad) result.result;
		}

		put(KEY_TIME_RANGE, String.valueOf(time));
		return this;
	}

	@Override
	public TrendTable trend() {
		return CLIENT_PAGE_LOAD;
	}
}

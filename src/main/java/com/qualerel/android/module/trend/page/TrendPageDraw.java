/*
 * Builds a first-draw timing event for a page as a chained command, with trend() naming the table
 * the inherited TrendCommand files it under.
 */
package com.qualerel.android.module.trend.page;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 描述:用户的首次绘制完成时间
 */
public class TrendPageDraw extends TrendCommand {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String KEY_PAGE_NAME = "page_name";
	private static final String KEY_TIME = "time";
	private static final String KEY_TIME_RANGE = "time_range";
	private static final TrendTable CLIENT_PAGE_DRAW = new TrendTable("client.android.page.draw", "1");

	public TrendPageDraw(TrendClient client) {
		super(client);
	}

	public TrendPageDraw pageName(String pageName) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 29617, new Class[]{String.class}, TrendPageDraw.class);
		if (result.isSupported) {
			return (TrendPageDraw) result.result;
		}

		put(KEY_PAGE_NAME, pageName);
		return this;
	}

	/**
	 * Despite sharing its name with the setter in TrendPageCost, this one writes two keys, not
	 * one.
	 */
	public TrendPageDraw pageCostTime(long time) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 29618, new Class[]{Long.TYPE}, TrendPageDraw.class);
		if (result.isSupported) {
			return (TrendPageDraw) result.result;
		}

		// One string is built and reused, so both keys always carry the same text: 320 yields
		// time="320" and time_range="320".
		String strTime = String.valueOf(time);
		put(KEY_TIME, strTime);
		put(KEY_TIME_RANGE, strTime);
		return this;
	}

	@Override
	public TrendTable trend() {
		return CLIENT_PAGE_DRAW;
	}
}

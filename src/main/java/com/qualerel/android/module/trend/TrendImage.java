/*
 * Builder for the "client.android.image" record: each setter passes one value with a fixed key to
 * the inherited put and returns this for chaining, and trend() names the table the command belongs
 * to.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 描述:图片加载，页面、地址、图片大小与控件尺寸
 */
public class TrendImage extends TrendCommand {
	/**
	 * One static table is shared by every instance, and trend() returns it.
	 */
	private static final TrendTable CLIENT_IMAGE = new TrendTable("client.android.image", "1");

	public TrendImage(TrendClient client) {
		super(client);
	}

	public TrendImage pageName(String pageName) {
		put("page_name", pageName);
		return this;
	}

	public TrendImage url(String url) {
		put("url", url);
		return this;
	}

	/**
	 * Numeric values are turned into decimal strings, so every field is passed on as a string.
	 */
	public TrendImage picSize(long picSize) {
		put("pic_size", String.valueOf(picSize));
		return this;
	}

	public TrendImage picWidth(int picWidth) {
		put("pic_width", String.valueOf(picWidth));
		return this;
	}

	public TrendImage picHeight(int picHeight) {
		put("pic_height", String.valueOf(picHeight));
		return this;
	}

	public TrendImage imageviewWidth(int width) {
		put("imageview_width", String.valueOf(width));
		return this;
	}

	public TrendImage imageviewHeight(int height) {
		put("imageview_height", String.valueOf(height));
		return this;
	}

	@Override
	public TrendTable trend() {
		return CLIENT_IMAGE;
	}
}

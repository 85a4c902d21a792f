/*
 * Holds the price data shown for one calendar day, keyed by a date string that
 * WeekViewEntity.findExtra matches exactly.
 */
package com.velralio.lib.ui.view.calendar;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class WeekViewExtra implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String date; // yyyy.MM.dd格式
	private float price;// 价格
	private boolean minPrice;// 是否是最低价
	private String priceStr;

	public String getDate() {
		return date;
	}

	public float getPrice() {
		return price;
	}

	public String getPriceStr() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6673,
				new Class[]{}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// Prefixes the yen sign to priceStr for display. A null or empty priceStr gives an empty
		// string, and the float price plays no part here.
		if (!TextUtils.isEmpty(priceStr)) {
			return "\u00A5" + priceStr;
		} else {
			return "";
		}
	}

	public boolean isMinPrice() {
		return minPrice;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setMinPrice(boolean minPrice) {
		this.minPrice = minPrice;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setPriceStr(String priceStr) {
		this.priceStr = priceStr;
	}

}

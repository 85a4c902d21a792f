/*
 * Carries one date's overlay data for a calendar cell: its date string, a numeric price, a
 * preformatted price text and a min-price flag. It is Serializable and otherwise a plain holder;
 * only getPriceStr shapes its output.
 */
package com.velralio.android.hotelproxy.view.calendar;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * Description: date overlapping child
 */

public class WeekViewExtra implements Serializable {

    /**
     * Change information
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String date;      // Format date: yyyy.MM.dd
    /**
     * Kept apart from priceStr; getPriceStr never reads this value.
     */
    private float price;
    private String priceStr;  // price format string
    private boolean minPrice; // min price

    public String getDate() {
        return date;
    }

    public float getPrice() {
        return price;
    }

    public String getPriceStr() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4762, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Puts the yuan sign before a non-empty priceStr, so "268" becomes "¥268"; null or empty
        // gives an empty string rather than a bare sign.
        if (!TextUtils.isEmpty(priceStr)) {
            return "¥" + priceStr;
        }

        return "";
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

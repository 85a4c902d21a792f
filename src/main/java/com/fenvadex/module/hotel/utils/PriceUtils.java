/*
 * Builds styled price text. Spaces are removed, the currency part before the price digits gets its
 * own size, and any part from an "x" onward is shown smaller and grey.
 */
package com.fenvadex.module.hotel.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.android.hotel.R;

/**
 * Desc:价格相关工具类
 */
public class PriceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 编织价格用于显示
     * @param priceFull 价格拼接后整体结果
     * @param price 价格数字
     * @param priceSymbolSize 货币符号size
     * @param context 获取颜色资源用
     */
    public static SpannableStringBuilder buildPriceSpannable(String priceFull, String price, int priceSymbolSize, Context... context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priceFull, price, new Integer(priceSymbolSize), context},
                null, changeQuickRedirect, true, 16593,
                new Class[]{String.class, String.class, int.class, Context[].class}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        // Spaces are removed first, so price must appear in the result without spaces; if it does
        // not, indexOf returns -1 and setSpan throws.
        String priceNew = priceFull.replaceAll(" ","");
        SpannableStringBuilder sbBuilder = new SpannableStringBuilder(priceNew);
        // The true flag makes the size dip; the span runs from the start up to the first place
        // price occurs.
        sbBuilder.setSpan(new AbsoluteSizeSpan(priceSymbolSize, true), 0,
                priceNew.indexOf(price), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Example: "HK$ 100 x2" with price "100" becomes "HK$100x2"; "HK$" gets priceSymbolSize,
        // and "x2" is 12 dip and grey.
        if (priceNew.contains("x")) {
            // A context is needed only in this branch, so a call with no context throws when the
            // text has an "x".
            Context c = context[0];

            sbBuilder.setSpan(new AbsoluteSizeSpan(12, true), priceNew.indexOf("x"), priceNew.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // getColor with a theme argument needs API 23 or later.
            int grayColor = c.getResources().getColor(R.color.ih_main_grey_color, null);
            sbBuilder.setSpan(new ForegroundColorSpan(grayColor), priceNew.indexOf("x"), priceNew.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sbBuilder;
    }
}

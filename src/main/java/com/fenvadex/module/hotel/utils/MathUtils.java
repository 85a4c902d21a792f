/*
 * Rounds and formats prices and other doubles for display, mostly through BigDecimal. Two kinds of
 * input are used. BigDecimal.valueOf and Double.toString work from the short decimal text of a
 * double, while new BigDecimal(double) works from its exact binary value, so the same number can
 * round differently from one method to another. A price passes through formatPriceWithCurrency,
 * then formatPriceTrimmed, stripTrailingZeros and formatToTwoDecimals, and applyCurrencyPattern
 * adds the currency mark. Every method first hands its arguments to PatchProxy with
 * changeQuickRedirect and returns the proxied result when isSupported is true.
 */
package com.fenvadex.module.hotel.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.android.hotel.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数学计算操作Utils
 */
public class MathUtils {
    public static final String CURRENCY_RMB = "RMB";
    /**
     * Compared with equals, so only the exact upper-case code "HKD" selects HKD_SYMBOL.
     */
    public static final String CURRENCY_HKD = "HKD";//港币key
    public static final String HKD_SYMBOL = "HK$";//港币符号
    /**
     * Shared by every method of the class; PatchProxy reads it to decide whether a call is
     * redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 按指定位数四舍五入
     *
     * @param value
     * @return
     */
    public final static double roundDouble(double value, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(value), new Integer(i)}, null,
                changeQuickRedirect, true, 16572, new Class[]{double.class, int.class}, double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // valueOf starts from the double's decimal text, so 2.675 at scale 2 rounds HALF_UP to
        // 2.68.
        BigDecimal bd = BigDecimal.valueOf(value);
        BigDecimal bd2 = bd.setScale(i, BigDecimal.ROUND_HALF_UP);
        return bd2.doubleValue();
    }

    public final static float roundFloat(float value, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(value), new Integer(i)}, null,
                changeQuickRedirect, true, 16571, new Class[]{float.class, int.class}, float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        BigDecimal bd = new BigDecimal(HotelUtils.toDouble(Float.valueOf(value), 0.0));
        BigDecimal bd2 = bd.setScale(i, BigDecimal.ROUND_HALF_UP);
        return bd2.floatValue();
    }

    /**
     * 两位小数,四舍五入
     *
     * @param f
     * @return
     */
    public final static String formatTwoDecimals(double f) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(f)}, null, changeQuickRedirect, true, 16573,
                new Class[]{double.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Rounding happens here with HALF_UP, so DecimalFormat only pads: 1.005 becomes 1.01 and
        // is shown as "1.01", and 3 is shown as "3.00".
        f = BigDecimal.valueOf(f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // A DecimalFormat built from a pattern uses the default locale's symbols, so the decimal
        // separator can differ from ".".
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(f);
    }

    public static String formatToTwoDecimals(double doubleNumber) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(doubleNumber)}, null, changeQuickRedirect,
                true, 16576, new Class[]{double.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // new BigDecimal(double) keeps the exact binary value, and HALF_EVEN is applied to that
        // value; at scale 2 the text always has two decimals, e.g. 12.5 gives "12.50".
        BigDecimal doublebigDecimal = new BigDecimal(doubleNumber);
        return doublebigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN).toString();
    }

    public static String formatPriceTrimmed(double value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(value)}, null, changeQuickRedirect, true,
                16579, new Class[]{double.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: 12.5 gives "12.50" from formatToTwoDecimals and is trimmed to "12.5"; 100.0
        // ends as "100".
        return stripTrailingZeros(value);
    }

    public final static String formatOneDecimal(double f) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(f)}, null, changeQuickRedirect, true, 16574,
                new Class[]{double.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // 2.45 rounds HALF_UP to 2.5 and is shown as "2.5"; whole numbers keep one decimal, e.g.
        // "3.0".
        f = BigDecimal.valueOf(f).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat df = new DecimalFormat("#0.0");
        return df.format(f);
    }

    /**
     * 根据currencies 获取币种符号，编织价格
     * @param price 价格
     * @param context 上下文
     * @param currencies 币种符号
     * @return HK$100 或CN￥100
     */
    public static String formatPriceWithCurrency(double price,Context context,Object... currencies) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(price), context, currencies}, null,
                changeQuickRedirect, true, 16577, new Class[]{double.class, Context.class, Object[].class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The price text has no trailing zeros, so 100.50 with "HKD" becomes "HK$ 100.5".
        String priceStr = formatPriceTrimmed(price);
        return applyCurrencyPattern(priceStr,context,currencies);
    }

    /**
     * 应用currency到一定模式上，eg:CN￥xxx
     * @param priceStr
     * @param context
     * @param currencies
     * @return
     */
    public static String applyCurrencyPattern(String priceStr,Context context,Object... currencies){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priceStr, context, currencies}, null,
                changeQuickRedirect, true, 16578, new Class[]{String.class, Context.class, Object[].class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty array fails the length check, so a call that passes no currency takes the final
        // else branch and uses the resource pattern.
        if (!HotelUtils.isArrayEmpty(currencies) && currencies.length > 0) {
            // Only the first element is read, and it is cast, so a value that is not a String
            // throws ClassCastException.
            String currencyStr = (String) currencies[0];
            if (TextUtils.isEmpty(currencyStr)) {
                // The ih_price_pattern_s resource is filled by String.format with the price text
                // as its one argument; an empty or null code, RMB and no code at all all end up
                // here.
                String template = context.getString(R.string.ih_price_pattern_s);
                return String.format(template, priceStr);
            } else if (CURRENCY_HKD.equals(currencyStr)) {
                return HKD_SYMBOL + " " + priceStr;
            } else if (CURRENCY_RMB.equalsIgnoreCase(currencyStr)) {
                String template = context.getString(R.string.ih_price_pattern_s);
                return String.format(template, priceStr);
            }else {
                // Any other code is put in front as given, e.g. "USD" and "80" give "USD 80".
                return currencyStr + " " + priceStr;
            }
        }else {
            String template = context.getString(R.string.ih_price_pattern_s);
            return String.format(template, priceStr);
        }
    }

    /**
     * 两个double值的差。由于double在减法会有精度缺失的情况，所以特别封装成方法
     *
     * @param d1
     * @param d2
     * @return
     */
    public static double subtractDoubles(double d1, double d2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(d1), new Double(d2)}, null,
                changeQuickRedirect, true, 16580, new Class[]{double.class, double.class}, double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // Double.toString keeps the short decimal form, so 0.3 minus 0.1 gives 0.2 instead of
        // 0.19999999999999998.
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd1.subtract(bd2).doubleValue();
    }

    /**
     * 去除字符串浮点型的末位0和小数的“.”
     *
     * @return
     */
    public static String stripTrailingZeros(double price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(price)}, null, changeQuickRedirect, true,
                16575, new Class[]{double.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Text at scale 2 always contains a point, so the trimming below runs for every value
        // produced here; the guard keeps the zeros of a whole number from being removed.
        String amountStrTemp = formatToTwoDecimals(price);
        if (amountStrTemp.indexOf(".") > 0) {
            // The reluctant 0+? must still reach the end of the text, so it removes the whole run
            // of trailing zeros: "12.50" becomes "12.5" and "100.00" becomes "100.".
            amountStrTemp = amountStrTemp.replaceAll("0+?$", "");// 去掉多余的0
            // A point with no digits after it is removed, turning "100." into "100".
            amountStrTemp = amountStrTemp.replaceAll("[.]$", "");// 如最后一位是了则去掉
        }
        return amountStrTemp;
    }

    public static String formatBigDecimal(BigDecimal value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 16581,
                new Class[]{BigDecimal.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        DecimalFormat df = new DecimalFormat("0.00");
        // Null is shown as "0.00"; other values go through doubleValue, so digits beyond double
        // precision are lost before two decimals are printed, e.g. 1.5 shows as "1.50".
        if (value != null) {
            return df.format(value.doubleValue());
        }
        return df.format(0.00);
    }

    public static double roundToScale(int scale, double d) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(scale), new Double(d)}, null,
                changeQuickRedirect, true, 16582, new Class[]{int.class, double.class}, double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // Rounds up to scale decimals: if flooring leaves the value unchanged, that value is
        // returned, otherwise ROUND_UP moves it away from zero.
        BigDecimal bd = new BigDecimal(d);
        double nd = bd.setScale(scale, BigDecimal.ROUND_FLOOR).doubleValue();
        // Example at scale 1: 1.21 floors to 1.2, which differs, so the result is 1.3; 1.3 floors
        // to 1.3 and is returned as is; -1.21 gives -1.3.
        if (d == nd) {
            return nd;
        }
        bd = new BigDecimal(d);
        return bd.setScale(scale, BigDecimal.ROUND_UP).doubleValue();
    }
}

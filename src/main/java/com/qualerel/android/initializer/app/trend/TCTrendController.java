/*
 * Supplies the trend module's tuning values (a discard count, a per-batch maximum and a request
 * interval) by reading string fields from the dynamic settings' trend config and parsing them into
 * numbers with fixed fallbacks. getTrendConfig never returns null, because a missing config is
 * replaced by a new TrendConfig. The two parse helpers turn null, empty or non-numeric text into
 * the given default. Each method first asks PatchProxy whether a loaded patch handles the call,
 * and returns the patched result if it does.
 */
package com.qualerel.android.initializer.app.trend;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.android.module.setting.entity.obj.TrendConfig;
import com.qualerel.trend.TrendController;

public class TCTrendController implements TrendController {

    /**
     * This field is shared by every method in the class, and PatchProxy checks it to decide
     * whether a patch replaces a method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns defValue for null, empty or unparsable text. For example, "abc" and "12.5" both fall
     * back, " 7" falls back because Integer.parseInt does not trim, and numbers outside the int
     * range throw NumberFormatException and fall back too.
     */
    private static int parseIntOrDefault(String text, int defValue) {
        Object[] objArr = {text, new Integer(defValue)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 18464, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (text == null || text.isEmpty()) {
            return defValue;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * Follows the same fallback rules as parseIntOrDefault but for long, and is used only for the
     * request interval.
     */
    private static long parseLongOrDefault(String text, long defValue) {
        Object[] objArr = {text, new Long(defValue)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 18465, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (text == null || text.isEmpty()) {
            return defValue;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static TrendConfig getTrendConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18463, new Class[0], TrendConfig.class);
        if (proxy.isSupported) {
            return (TrendConfig) proxy.result;
        }
        TrendConfig trendConfig = SettingUtil.getInstance().getConfigDynamic().trendConfig;
        // A missing config yields a new default object, so callers can read its fields without a
        // null check.
        return trendConfig == null ? new TrendConfig() : trendConfig;
    }

    @Override // com.qualerel.trend.TrendController
    public int discard() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18462, new Class[0], Integer.TYPE);
        // Falls back to -1 when dropSize is absent or is not a number.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : parseIntOrDefault(getTrendConfig().dropSize, -1);
    }

    @Override // com.qualerel.trend.TrendController
    public int perMax() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18460, new Class[0], Integer.TYPE);
        // For example, maxSize "200" gives 200, while null or "x" gives 150.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : parseIntOrDefault(getTrendConfig().maxSize, 150);
    }

    @Override // com.qualerel.trend.TrendController
    public long space() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18461, new Class[0], Long.TYPE);
        // Parses requestInterval as a long and falls back to 120000L.
        return proxy.isSupported ? ((Long) proxy.result).longValue() : parseLongOrDefault(getTrendConfig().requestInterval, 120000L);
    }
}

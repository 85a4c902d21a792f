/*
 * When the trend client reports that everything was committed, this logs the counts and sends a
 * TrendInfo command. The command carries the size as a bucketed range label and a flag marking
 * whether the index was 0. sizeRange steps through buckets 50 wide below 500 and 100 wide from 500
 * up to 1000, asking formatRange about each one. Sizes of 1000 or more get "{1000+}".
 */
package com.qualerel.android.initializer.app.trend;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.trend.TrendInfo;
import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendListener;
import com.qualerel.utils.LogCat;

public class TCTrendListener implements TrendListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only index 0 yields "1"; every other index, including a negative one, yields "0".
     */
    private static String firstFlag(int index) {
        return index == 0 ? "1" : "0";
    }

    /**
     * For example, size 37 matches the first bucket and gives "{0,50}". Size 620 passes starts 0,
     * 50, …, 450, 500 and gives "{600,700}". A negative size matches no bucket and returns null.
     */
    private static String sizeRange(int size) {
        Object[] objArr = {new Integer(size)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 18467, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = null;
        if (size >= 1000) {
            return "{1000+}";
        }
        int i = 0;
        while (i < 1000) {
            // The step widens at 500, so the labels are {0,50} … {450,500}, then {500,600} …
            // {900,1000}.
            int width = i < 500 ? 50 : 100;
            int end = i + width;
            str = formatRange(size, i, end);
            if (str != null) {
                return str;
            }
            i += width;
        }
        return str;
    }

    /**
     * Tests the half-open range [start, end) and returns null outside it, so the caller moves on
     * to the next bucket. For example, size 50 with start 0 and end 50 gives null.
     */
    public static String formatRange(int size, int start, int end) {
        Object[] objArr = {new Integer(size), new Integer(start), new Integer(end)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 18468, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return size < start || size >= end ? null : String.format("{%d,%d}", Integer.valueOf(start), Integer.valueOf(end));
    }

    @Override // com.qualerel.trend.TrendListener
    public void onCommitAll(int index, int size, int discard) {
        Object[] objArr = {new Integer(index), new Integer(size), new Integer(discard)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 18466, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Logs at error level on every commit, not only on failures.
        LogCat.errorFormat("TREND INFO", "index:%d , size:%d , discard:%d", Integer.valueOf(index), Integer.valueOf(size), Integer.valueOf(discard));
        TrendClient.newCommand(TrendInfo.class).count(sizeRange(size)).first(firstFlag(index)).commit();
    }
}

/*
 * Converts between dp, sp and pixels using the display metrics of the given context's resources,
 * and reports screen size in pixels. Each conversion multiplies or divides by density, or by
 * scaledDensity for sp, and adds 0.5 before the int cast, which rounds non-negative results to the
 * nearest whole number.
 */
package com.fenvadex.tct.hegui.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DensityUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int dip2px(Context context, float dpValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 16811, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        // Example: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28. The cast truncates toward
        // zero, so negative inputs do not round the same way: -27.3 + 0.5 = -26.8 becomes -26.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) ((dpValue * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16815, new Class[]{Context.class}, Integer.TYPE);
        // Reads the metrics on each call, so the value follows the current orientation.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16814, new Class[]{Context.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int px2dip(Context context, float pxValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 16810, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        // Example: 100px at density 3.0 gives 33.33 + 0.5 = 33.83, truncated to 33.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) ((pxValue / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 16812, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        // scaledDensity includes the user's font scale, so the same pixel count yields fewer sp
        // when fonts are enlarged.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) ((pxValue / context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(spValue)}, null, changeQuickRedirect, true, 16813, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        // Example: 14sp at scaledDensity 3.3 gives 46.2 + 0.5 = 46.7, truncated to 46.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) ((spValue * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }
}

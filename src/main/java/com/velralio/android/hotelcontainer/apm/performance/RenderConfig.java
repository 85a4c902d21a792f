/*
 * Holds per-key width and height rates that callers can replace. Lookups fall back to 0.6 for
 * width and 0.8 for height when the key is empty or unknown, or when its rate is not positive.
 */
package com.velralio.android.hotelcontainer.apm.performance;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class RenderConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * setRates replaces these references without copying, so later changes to the caller's maps
     * show up here.
     */
    private static HashMap<String, Double> widthRates = new HashMap<>();
    private static HashMap<String, Double> heightRates = new HashMap<>();

    private static double defaultWidthRate = 0.6;
    private static double defaultHeightRate = 0.8;

    /**
     * A null argument keeps the current map, so either map can be replaced alone.
     */
    public static void setRates( HashMap<String, Double> widths, HashMap<String, Double> heights ) {
        if ( widths != null ) {
            widthRates = widths;
        }
        if ( heights != null ) {
            heightRates = heights;
        }
    }

    /**
     * With heights set to {"list": 0.5}, "list" gives 0.5 and "x" gives 0.8; with {"list": -1},
     * "list" also gives 0.8.
     */
    public static double getHeightRate( String fun ) {
        PatchProxyResult result = PatchProxy.proxy( new Object[]{fun}, null, changeQuickRedirect, true, 1443, new Class[]{String.class}, Double.TYPE );
        if ( result.isSupported ) {
            return ( double ) result.result;
        }
        if ( TextUtils.isEmpty( fun ) || !heightRates.containsKey( fun ) )
            return defaultHeightRate;
        Double rate = heightRates.get( fun );
        if ( rate <= 0 )
            return defaultHeightRate;
        return rate;
    }

    /**
     * Uses the same rules as getHeightRate, with 0.6 as the fallback.
     */
    public static double getWidthRate( String fun ) {
        PatchProxyResult result = PatchProxy.proxy( new Object[]{fun}, null, changeQuickRedirect, true, 1442, new Class[]{String.class}, Double.TYPE );
        if ( result.isSupported ) {
            return ( double ) result.result;
        }
        if ( TextUtils.isEmpty( fun ) || !widthRates.containsKey( fun ) )
            return defaultWidthRate;
        Double rate = widthRates.get( fun );
        if ( rate <= 0 )
            return defaultWidthRate;
        return rate;
    }
}

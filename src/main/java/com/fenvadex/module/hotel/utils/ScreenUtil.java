/*
 * Reads display sizes from the WindowManager's default display. getRealScreenHeight asks for the
 * real metrics by reflection, while getScreenHeight and getScreenWidth use the normal metrics.
 * getUsableScreenHeight keeps the gap between the two heights in a static field. Each method first
 * offers its call to PatchProxy via changeQuickRedirect.
 */
package com.fenvadex.module.hotel.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.velralio.android.hotelcontainer.utils.OsUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class ScreenUtil {

    private static final String TAG = "ScreenUtil";
    private static final int INITIAL_VALUE = 0;

    /**
     * Holds the real height minus the normal height once a positive gap has been found; zero means
     * it has not been worked out yet.
     */
    private static int cachedContentHeight = INITIAL_VALUE;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getUsableScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16597,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Example: a real height of 2340 and a normal height of 2200 give 140, which is stored and
        // returned on every later call without reading the display again; a gap of zero or below
        // is not kept and is worked out again on the next call.
        return (cachedContentHeight > 0 ? cachedContentHeight :
                (cachedContentHeight = getRealScreenHeight(context) - getScreenHeight(context)));
    }

    public static int getRealScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16596,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();

        try {
            // getRealMetrics is called by reflection; on any failure the stack trace is printed
            // and 0 is returned, which makes the gap in getUsableScreenHeight zero or negative.
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return dm.heightPixels;
    }

    public static int getHeightWithStatusBar(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16598,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        } else
            return getScreenHeight(context) + OsUtils.getStatusBarHeight(context);
    }

    public static int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16594,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            return dm.heightPixels;
        }
    }

    public static int getScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16595,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}

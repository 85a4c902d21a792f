/*
 * Converts between dp and pixels and measures the display: the app-usable size from
 * Display.getSize, the full physical size from getRealSize or from raw dimensions read by
 * reflection, and the navigation bar as the gap between the two. Every method checks PatchProxy
 * before doing its own work.
 */
package com.velralio.android.hotelproxy.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;

public class DensityUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Scales by display density and adds 0.5 before truncating, which rounds non-negative results
     * to the nearest pixel; at density 2.75, 10dp gives 27.5 + 0.5 = 28 px.
     */
    public static int dp2px(Context context, float dpValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 3503, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    /**
     * Size of the activity's default display as the app may use it, which can exclude system bars;
     * the width and height methods below read its x and y.
     */
    public static Point getActivityScreenSize(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 3505, new Class[]{Activity.class}, Point.class);
        if (proxy.isSupported) {
            return (Point) proxy.result;
        }
        WindowManager windowManager = activity.getWindowManager();
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point;
    }

    public static int getActivityWidth(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 3506, new Class[]{Activity.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return getActivityScreenSize(activity).x;
    }

    public static int getActivityHeight(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 3507, new Class[]{Activity.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return getActivityScreenSize(activity).y;
    }

    /**
     * A width gap is checked first, which covers a bar on the side: usable 2200x1080 against real
     * 2340x1080 gives (140, 1080). Otherwise a height gap gives (usable width, gap), e.g.
     * 1080x2200 against 1080x2340 gives (1080, 140); no gap gives (0, 0).
     */
    public static Point getNavigationBarSize(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3508, new Class[]{Context.class}, Point.class);
        if (proxy.isSupported) {
            return (Point) proxy.result;
        }
        Point screenSize = getScreenSize(context);
        Point realScreenSize = getRealScreenSize(context);
        if (screenSize.x < realScreenSize.x) {
            return new Point(realScreenSize.x - screenSize.x, screenSize.y);
        }
        return screenSize.y < realScreenSize.y ? new Point(screenSize.x, realScreenSize.y - screenSize.y) : new Point();
    }

    public static Point getRealScreenSize(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3510, new Class[]{Context.class}, Point.class);
        if (proxy.isSupported) {
            return (Point) proxy.result;
        }
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        int i = Build.VERSION.SDK_INT;
        // API 17 and up report the real size directly; API 14 to 16 call the hidden getRawWidth
        // and getRawHeight by reflection.
        if (i >= 17) {
            defaultDisplay.getRealSize(point);
        } else if (i >= 14) {
            try {
                point.x = ((Integer) Display.class.getMethod("getRawWidth", new Class[0]).invoke(defaultDisplay, new Object[0])).intValue();
                point.y = ((Integer) Display.class.getMethod("getRawHeight", new Class[0]).invoke(defaultDisplay, new Object[0])).intValue();
            } catch (IllegalAccessException e) {
            } catch (NoSuchMethodException e) {
            } catch (InvocationTargetException e) {
            }
        }
        // If reflection fails, or the API level is below 14, the point stays (0, 0), so
        // getNavigationBarSize finds no gap and reports (0, 0).
        return point;
    }

    public static Point getScreenSize(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3509, new Class[]{Context.class}, Point.class);
        if (proxy.isSupported) {
            return (Point) proxy.result;
        }
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        return point;
    }

    /**
     * Height from the DisplayMetrics of the context's resources, which may differ from the size
     * returned by getRealScreenSize.
     */
    public static int getScreenHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3512, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3511, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Inverse of dp2px with the same rounding: 100 px at density 2.75 is 36.36 + 0.5, truncated to
     * 36 dp.
     */
    public static int px2dp(Context context, float pxValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 3504, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) ((pxValue / context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}

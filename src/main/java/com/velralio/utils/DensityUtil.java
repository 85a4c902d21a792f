/*
 * Converts between dp and pixels using the display density and reports screen sizes in several
 * ways: the app's usable area from Display.getSize, the full size from getRealSize or, on API 14
 * to 16, raw-size methods found by reflection, and the width and height in the resources'
 * DisplayMetrics. getNavigationBarSize compares the usable and full sizes to find the strip taken
 * by the system bar. Every method is static, keeps no state besides the redirect field, and
 * returns early when PatchProxy.proxy reports isSupported.
 */
package com.velralio.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;

public class DensityUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 依据手机的分辨率从 dp 的单位转成px(像素)
     */
    public static int dipToPx(Context context, float dpValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 7008, new Class[]{Context.class, float.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // density is pixels per dp, e.g. 2.75; adding 0.5 before the int cast rounds positive
        // values to nearest: 10 dp gives 27.5 + 0.5 = 28 px. Negative values truncate toward zero
        // after the shift, so -10 dp gives -27.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static Point getScreenSize(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7014, new Class[]{Context.class}, Point.class);
        if (proxyResult.isSupported) {
            return (Point) proxyResult.result;
        }
        // Uses the system window service rather than an Activity's window manager; getSize leaves
        // out areas taken by system decorations such as the navigation bar.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point screenSize = new Point();
        display.getSize(screenSize);
        return screenSize;
    }

    public static Point getNavigationBarSize(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7013, new Class[]{Context.class}, Point.class);
        if (proxyResult.isSupported) {
            return (Point) proxyResult.result;
        }
        Point normalScreenSize = getScreenSize(context);
        Point realScreenSize = getRealScreenSize(context);

        // Width is checked first, so a side bar in landscape is found before a bottom one.
        // Example: usable 1920x1080 and real 2040x1080 give (120, 1080); usable 1080x2160 and real
        // 1080x2280 give (1080, 120). Equal sizes, or a real size left at (0, 0), give (0, 0).
        if (normalScreenSize.x < realScreenSize.x) {
            return new Point(realScreenSize.x - normalScreenSize.x, normalScreenSize.y);
        } else if (normalScreenSize.y < realScreenSize.y) {
            return new Point(normalScreenSize.x, realScreenSize.y - normalScreenSize.y);
        }
        return new Point();
    }

    public static Point getRealScreenSize(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7015, new Class[]{Context.class}, Point.class);
        if (proxyResult.isSupported) {
            return (Point) proxyResult.result;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point realScreenSize = new Point();
        // Below API 14 neither branch runs and (0, 0) is returned. On API 14 to 16 a reflection
        // failure is ignored and leaves a field at 0; if only getRawHeight fails, the width is
        // still set.
        if (Build.VERSION.SDK_INT >= 17) { // 4.2 or later
            display.getRealSize(realScreenSize);
        } else if (Build.VERSION.SDK_INT >= 14) { // 4.0 ~ 4.1
            try {
                // invoke boxes the int result, hence the Integer cast before unboxing.
                realScreenSize.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                realScreenSize.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            } catch (NoSuchMethodException ignored) {
            }
        }
        return realScreenSize;
    }

    /**
     * 获取屏幕高度(px)
     */
    public static int getScreenHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7017, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Reads the DisplayMetrics of the context's resources instead of querying a Display, so no
        // window service is needed.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        return dm.heightPixels;
    }

    /**
     * 获取屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7016, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 通过activity的windowmanager获得当前的activity对应的手机屏幕的高度(px)
     *
     * @param activity
     * @return 返回手机屏幕的高度
     */
    public static int getActivityScreenHeight(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 7012, new Class[]{Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Only the y of getActivityScreenSize; getActivityScreenWidth takes x of the same Point.
        return getActivityScreenSize(activity).y;
    }

    public static Point getActivityScreenSize(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 7010, new Class[]{Activity.class}, Point.class);
        if (proxyResult.isSupported) {
            return (Point) proxyResult.result;
        }
        // Uses the activity's own window manager, then measures with Display.getSize as
        // getScreenSize does.
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        Point screenSize = new Point();
        display.getSize(screenSize);
        return screenSize;
    }

    public static int getActivityScreenWidth(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 7011, new Class[]{Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return getActivityScreenSize(activity).x;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位转成dp
     */
    public static int pxToDip(Context context, float pxValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 7009, new Class[]{Context.class, float.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Inverse of dipToPx with the same half-up rounding: 100 px at density 2.75 is 36.36 +
        // 0.5, cast to 36 dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}

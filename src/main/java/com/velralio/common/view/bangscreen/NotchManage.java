/*
 * Detects whether the current device's screen has a cutout (notch). hasNotch, called on the shared
 * instance, is the entry point: on API levels above 28 it asks the platform through the decor
 * view's DisplayCutout, then, if Build.MANUFACTURER matches one of four fixed strings, replaces
 * that answer with a vendor-specific check. Vendor checks read a system property, query a package
 * manager feature, or call a vendor class by reflection, and reflection failures are logged and
 * count as no notch. Each method first offers the call to PatchProxy and returns its result when
 * the call is handled.
 */
package com.velralio.common.view.bangscreen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.List;

public class NotchManage {

    public static final int NOTCH_FLAG = 0x00000008;
    /**
     * Feature id passed to the reflected isFeatureSupport method in hasNotchAtVivo.
     */
    public static final int VIVO_NOTCH_FEATURE = 0x00000020;
    public static ChangeQuickRedirect changeQuickRedirect;

    //单例
    private static volatile NotchManage instance = null;

    private NotchManage() {

    }

    public static NotchManage getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5680, new Class[0], NotchManage.class);
        if (result.isSupported)
            return (NotchManage) result.result;
        // The unsynchronized test avoids locking once the instance exists; the second test inside
        // the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (NotchManage.class) {
                if (instance == null) {
                    instance = new NotchManage();
                }
            }
        }
        return instance;
    }

    /**
     * 是否是小米手机
     *
     * @return
     */
    public static boolean isXiaomiDevice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5681, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        // Exact, case-sensitive comparison with the constant on the left, so a null MANUFACTURER
        // gives false instead of throwing.
        if ("Xiaomi".equals(android.os.Build.MANUFACTURER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 小米手机是否是刘海屏
     *
     * @return true if the "ro.miui.notch" property is "1"
     */
    public static boolean hasNotchAtXiaomi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5682, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        // True only when the property value is exactly "1".
        return SystemProperties.getInstance().get("ro.miui.notch").equals("1");
    }

    /**
     * 是否是OPPO手机且判断是否有刘海屏
     *
     * @param context
     * @return
     */
    public static boolean hasNotchAtOppo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5683, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        // A device that does not declare this feature name returns false.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 判断vivo是否有刘海屏
     *
     * @param context
     * @return
     */
    public static boolean hasNotchAtVivo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5684, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // The class is loaded by name because it is present only on some devices; elsewhere
            // ClassNotFoundException is logged and ret stays false.
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            // For a static method the receiver argument is ignored, and the result is compared
            // through toString, so only a value that prints as "true" counts; a null result lands
            // in the generic handler with ret still false.
            ret = method.invoke(FtFeature, VIVO_NOTCH_FEATURE).toString().equals("true");
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        }
        return ret;
    }

    /**
     * 是否是华为手机且判断是否有刘海屏
     *
     * @param context
     * @return
     */
    public static boolean hasNotchAtHuawei(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5685, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // Same reflective pattern as hasNotchAtVivo but calling a method with no arguments;
            // any failure leaves ret false.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = get.invoke(HwNotchSizeUtil).toString().equals("true");
        } catch (ClassNotFoundException e) {
            Log.e("elong", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("elong", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("elong", "hasNotchInScreen Exception");
        }
        return ret;
    }


    /**
     * 兼容刘海屏
     */
    public static boolean hasDisplayCutout(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 5686, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        View decorView = activity.getWindow().getDecorView();

        // Root insets exist only once the decor view is attached to a window, so a call made
        // before attachment returns false, as does any API level below 28.
        if (decorView != null && Build.VERSION.SDK_INT >= 28) {
            WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
            if (rootWindowInsets == null) {
                return false;
            }
            DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
            if (displayCutout != null) {
                List<Rect> rectList = displayCutout.getBoundingRects();
                // Any non-empty list of cutout rectangles counts as a notch, whatever their size
                // or position.
                if (rectList != null && rectList.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }


    public boolean hasNotch(Activity mContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 5687, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        boolean ret = false;
        String manufacturer = android.os.Build.MANUFACTURER;
        // The platform check runs first, and each manufacturer branch below overwrites its result.
        // On API 29, a reported cutout on a device whose vendor check answers false gives false;
        // on API 28 and lower, only the manufacturer branches can set ret.
        if (Build.VERSION.SDK_INT > 28) {
            ret = hasDisplayCutout(mContext);
        }
        // These comparisons are exact and case-sensitive, so a manufacturer string differing only
        // in case matches no branch and the platform result stands.
        if (manufacturer.equals("Xiaomi")) {
            ret = hasNotchAtXiaomi();
        }
        if (manufacturer.equals("OPPO")) {
            ret = hasNotchAtOppo(mContext);
        }
        if (manufacturer.equals("Vivo")) {
            ret = hasNotchAtVivo(mContext);
        }
        if (manufacturer.equals("HUAWEI")) {
            ret = hasNotchAtHuawei(mContext);
        }
        return ret;
    }

}

/*
 * Reports whether the activity's window has a display cutout, using the platform API available
 * from Android P. It reads the decor view's root window insets and calls getDisplayCutout on them
 * through reflection. Any non-null result counts as a cutout. Null insets, an older SDK or any
 * reflection failure (printed) all give false.
 */
package com.qualerel.immersion.cutout;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 原生支持 Android P 刘海屏
 */
public class AndroidPDetector implements IDetector {
    /**
     * Patch redirect that PatchProxy checks at the start of each method; when the proxy reports
     * isSupported, its result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //是否有刘海
    @Override
    public boolean hasCutout(Activity pActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pActivity}, this, changeQuickRedirect, false, 33764, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        boolean ret = false;
        View decorView = pActivity.getWindow().getDecorView();
        // getRootWindowInsets exists only from API 23 and getDisplayCutout only from P, so the SDK
        // check must come first.
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            // Insets are null while the view is not attached to a window, so a call made too early
            // in the activity's life reports no cutout.
            if (windowInsets != null) {
                Class windowInsetsClass = windowInsets.getClass();
                try {
                    Method method = windowInsetsClass.getMethod("getDisplayCutout");
                    if (method != null) {
                        if (!Modifier.isPublic(method.getModifiers())) {
                            method.setAccessible(true);
                        }
                        Object invoke = method.invoke(windowInsets);
                        // getDisplayCutout returns null when this window has no cutout, so a
                        // non-null object is the whole test.
                        ret = invoke != null;
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}

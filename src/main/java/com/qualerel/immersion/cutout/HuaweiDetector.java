/*
 * Asks the vendor utility class HwNotchSizeUtil, loaded through the activity's class loader,
 * whether the screen has a notch. It does this by invoking hasNotchInScreen reflectively, passing
 * the class object as the receiver. A missing class is logged and gives false, as does any other
 * failure during lookup, invocation or unboxing.
 */
package com.qualerel.immersion.cutout;

import android.app.Activity;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

/**
 * 华为
 */
public class HuaweiDetector implements IDetector {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean hasCutout(Activity pActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pActivity}, this, changeQuickRedirect, false, 33768, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        boolean ret = false;
        try {
            ClassLoader cl = pActivity.getClassLoader();
            Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            // With the class object as receiver, the call succeeds only if hasNotchInScreen is
            // static; otherwise invoke throws and the generic catch returns false.
            Object invoke = get.invoke(hwNotchSizeUtil); //获取方法返回值  true有刘海
            // The null check guards the unboxing cast below.
            if (invoke != null) {
                ret = (boolean) invoke;
            }
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        }
        return ret;
    }
}

/*
 * Reads the system property ro.miui.notch by calling android.os.SystemProperties.getInt
 * reflectively, with 0 as the default. A cutout is reported only when the value is exactly 1. An
 * absent property yields the default 0, and any reflection failure is printed and leaves result at
 * 0, so both give false.
 */
package com.qualerel.immersion.cutout;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 *小米
 */
public class MiuiDetector implements IDetector {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean hasCutout(Activity pActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pActivity}, this, changeQuickRedirect, false, 33769, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        int result = 0;
        try {
            ClassLoader classLoader = pActivity.getClassLoader();
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            if (SystemProperties != null) {
                Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);
                // getInt is static, so the class object serves as the ignored receiver. The int
                // cast unboxes the returned Integer.
                result = (int) getInt.invoke(SystemProperties, "ro.miui.notch", 0);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Any value other than 1, including the default 0 and other numbers the property might
        // hold, means no cutout.
        return result == 1;
    }
}

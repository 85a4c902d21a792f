/*
 * Asks the vendor class android.util.FtFeature, loaded through the activity's class loader,
 * whether the feature identified by featureId is supported, and returns that answer as the cutout
 * flag. The call goes through static reflection. A missing class, a missing method and any other
 * failure are each logged under their own message, and each returns false.
 */
package com.qualerel.immersion.cutout;

import android.app.Activity;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

/**
 * vivo
 */
public class VivoDetector implements IDetector {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed in the constructor and passed unchanged to isFeatureSupport on every call.
     */
    private final int featureId;

    public VivoDetector() {
        featureId = 0x00000020;
    }

    @Override
    public boolean hasCutout(Activity pActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pActivity}, this, changeQuickRedirect, false, 33771, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        boolean ret = false;
        try {
            ClassLoader cl = pActivity.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            // isFeatureSupport is invoked with the class object as receiver; the int argument is
            // boxed for reflection.
            Object invoke = method.invoke(FtFeature, featureId);
            // The null check guards the unboxing cast when the method returns nothing usable.
            if (invoke != null) {
                ret = (boolean) invoke;
            }
        } catch (ClassNotFoundException e) {
            Log.e("cutout tag","hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("cutout tag","hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("cutout tag","hasNotchAtVivo Exception");
        }
        return ret;
    }
}

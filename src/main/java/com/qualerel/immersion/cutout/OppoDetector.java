/*
 * Reports a cutout when the package manager declares the vendor's screen-shape system feature, and
 * false otherwise.
 */
package com.qualerel.immersion.cutout;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * oppo 是否有刘海
 */
public class OppoDetector implements IDetector {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean hasCutout(Activity pActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pActivity}, this, changeQuickRedirect, false, 33770, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // hasSystemFeature simply returns false on devices that do not declare the feature, so no
        // exception handling is needed here.
        return pActivity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}

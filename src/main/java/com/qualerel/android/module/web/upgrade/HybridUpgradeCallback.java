/*
 * Adapts upgrade process results into one finished callback for callers. onResult is final: it
 * first runs the overridable onProcessResult hook and swallows any exception it throws. It then
 * calls onUpgradeFinished only for emergency packages.
 */
package com.qualerel.android.module.web.upgrade;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class HybridUpgradeCallback implements HybridUpgradeProcess.ProcessListener {
    public static final int FAILURE = -1;
    public static final int SUCCESS = 1;
    public static final int PENDING = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onUpgradeFinished(HybridUpgradeInfo info, int code, String msg);

    @Override
    public final void onResult(HybridUpgradeProcess.ProcessPackageInfo packageInfo, ResultDesc desc) {
        if (PatchProxy.proxy(new Object[]{packageInfo, desc}, this, changeQuickRedirect, false, 29735, new Class[]{HybridUpgradeProcess.ProcessPackageInfo.class, ResultDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        // An exception from a subclass hook is discarded, so the emergency report below still
        // happens.
        try {
            onProcessResult(packageInfo, desc);
        } catch (Exception e) {
        }
        if (packageInfo.emergency) {
            HybridUpgradeInfo upgradeInfo = HybridUpgradeInfo.fromPackageInfo(packageInfo);
            int code = desc.getCode();
            // Any code of 0 or more maps to SUCCESS (1) and a negative code to FAILURE (-1); the
            // message carries the raw code, for example -3 gives -1 and "-3".
            onUpgradeFinished(upgradeInfo, code >= 0 ? 1 : -1, String.valueOf(code));
        }
    }

    public void onProcessResult(HybridUpgradeProcess.ProcessPackageInfo packageInfo, ResultDesc desc) throws Exception {
    }
}

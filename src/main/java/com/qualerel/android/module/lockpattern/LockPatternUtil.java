/*
 * Decides whether to open the gesture-lock page for an activity. It combines the current member's
 * stored pattern with LockPatternController's flag, and routes to the page with the caller's
 * request code.
 */
package com.qualerel.android.module.lockpattern;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils;
import com.qualerel.urlroute.URLBridge;

public class LockPatternUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 如果设置了手势密码且当前需要解锁，就打开手势解锁页面
     */
    public static boolean showLockPatternIfSet(Activity activity, int requestCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, new Integer(requestCode)}, null, changeQuickRedirect, true, 22596, new Class[]{Activity.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // The stored pattern is keyed by member id, so each member has a separate pattern.
        String keyPsw = "ttb_lock_psw_" + MemoryCache.Instance.getMemberId();
        String psw = GlobalSharedPrefsUtils.getGlobalSharedPrefs(activity).getString(keyPsw, null);
        // A missing or empty pattern returns false and routes nowhere, whatever the flag says; the
        // flag alone never opens the page.
        boolean hasSetLockPattern = !TextUtils.isEmpty(psw) && LockPatternController.instance.unlocked;

        if (hasSetLockPattern) {
            URLBridge.createInnerRouter("member", "lockPatternTTB").setJumpCode(requestCode).routeFromContext(activity);
        }
        return hasSetLockPattern;
    }
}

/*
 * Static helpers that resolve the app's channel id and package name, with the same PatchProxy
 * check in front of each non-trivial method.
 */
package com.velralio.android.hotelproxy.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velralio.base.BaseApplication;
import com.velralio.base.service.PackerService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AppInfoUtil extends BaseAppInfoUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AppInfoUtil";

    /**
     * Uses the base channel id when it is non-null and non-empty; otherwise falls back to the
     * packer service's app channel.
     */
    public static String getChannelIdWithFallback() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3414, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String channelId = BaseAppInfoUtil.getChannelId();
        return TextUtils.isEmpty(channelId) ? PackerService.getPackerService().getAppChannel() : channelId;
    }

    /**
     * Reads the package name back from PackageManager; any exception, including one from a null
     * context, is printed and turned into an empty string rather than thrown.
     */
    public static synchronized String loadPackageName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3415, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same lookup, using the context held by BaseApplication.
     */
    public static String getAppPackageName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3416, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return loadPackageName(BaseApplication.getContext());
    }

    /**
     * Returns false unconditionally; no check is made.
     */
    public static boolean isHostApp() {
        return false;
    }
}

/*
 * Reads facts about the running app: its distribution channel, display label and package name, and
 * whether a package name belongs to the in-house family. The name getters take the context from
 * BaseApplication and query PackageManager. The package checks apply the same rule as
 * RouteCenter.isInnerPackage.
 */
package com.velralio.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.velralio.base.BaseApplication;
import com.velralio.base.service.PackerService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AppInfoUtil extends BaseAppInfoUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String LOG_TAG = "AppInfoUtil";

    /**
     * Prefers the channel from BaseAppInfoUtil and asks the packer service only when that is null
     * or empty; the packer's value is returned as is, even if empty.
     */
    public static String getChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5661, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String channelId = BaseAppInfoUtil.getChannelId();
        if (TextUtils.isEmpty(channelId)) {
            channelId = PackerService.getPackerService().getAppChannel();
        }
        return channelId;
    }

    /**
     * True for the two exact names or any name starting with "com.velralio.app". The prefix test
     * has no dot boundary, so "com.velralio.app.train" and "com.velralio.apps" both pass, while
     * null and "" give false.
     */
    public static boolean isElongPackage(String localPackageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{localPackageName}, null, changeQuickRedirect, true, 5666, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if ("com.velralio.hotel.ui".equals(localPackageName)) {
            return true;
        }
        if ("com.dp.android.elong".equals(localPackageName)) {
            return true;
        }
        if (TextUtils.isEmpty(localPackageName) || !localPackageName.startsWith("com.velralio.app")) {
            return false;
        }
        return true;
    }

    public static String getAppName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5665, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return loadAppName(BaseApplication.getContext());
    }

    /**
     * Synchronized on the class like loadPackageName, so the two lookups never run at the same
     * time. Returns null when the lookup or label conversion fails, unlike loadPackageName, which
     * returns an empty string.
     */
    public synchronized static String loadAppName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5663, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getAppPackageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5664, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return loadPackageName(BaseApplication.getContext());
    }

    /**
     * Looks up the package info for the context's own package and returns its name, or "" on any
     * failure, which isElongApp then treats as not in-house.
     */
    public synchronized static String loadPackageName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5662, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Applies the isElongPackage rule to this app's own package name, fetched again through
     * PackageManager on each call.
     */
    public static boolean isElongApp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5667, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String packageName = getAppPackageName();
        if ("com.velralio.hotel.ui".equals(packageName)) {
            return true;
        }
        if ("com.dp.android.elong".equals(packageName)) {
            return true;
        }
        if (TextUtils.isEmpty(packageName) || !packageName.startsWith("com.velralio.app")) {
            return false;
        }
        return true;
    }
}

/*
 * Finds a preinstall channel in two steps: queryMiuiChannel asks a class loaded by name through
 * reflection for the channel file path of a package, and readChannelFile reads that file. get()
 * runs both for a hard-coded package name, and a missing class, an empty path or an absent file
 * each end in an empty string.
 */
package com.qualerel.android.global.ref.xiaomi;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.ref.HWPreInstallRefIdGetter;
import com.qualerel.cache.io.FileUtils;

import java.io.File;
import java.lang.reflect.Method;

public class XiaoMiPreInstallChannelFactory implements HWPreInstallRefIdGetter.PreInstallChannelFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String queryMiuiChannel(String appPackageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appPackageName}, null, changeQuickRedirect, true, 18215,
                new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // On devices without this class, forName throws and the catch returns an empty string.
            Class<?> MiuiPreInstallConfig = Class.forName("miui.os.MiuiInit");
            Method getMiuiChannelPath = MiuiPreInstallConfig.getMethod("getMiuiChannelPath", String.class);
            // The null receiver means a static method is expected; if it is not static, invoke
            // throws and the catch returns empty.
            return (String) getMiuiChannelPath.invoke(null, appPackageName);
        } catch (Exception e) {
            return "";
        }
    }

    public static String readChannelFile(String pkg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pkg}, null, changeQuickRedirect, true, 18214,
                new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String channelFilePath = queryMiuiChannel(pkg);
        // isEmpty covers both a null and an empty path from the query, so no File is built from
        // either.
        if (TextUtils.isEmpty(channelFilePath)) {
            return "";
        }
        File channelFile = new File(channelFilePath);
        if (!channelFile.exists()){
            return "";
        }
        return FileUtils.readString(channelFile);
    }

    @Override
    public String get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18213,
                new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return readChannelFile("com.qualerel.android");
    }
}

/*
 * Plugin lookups that never yield an intent. isPluginAvailable answers false for every input. Each
 * of the three intent getters, unless the patch hook supplies a result, builds a
 * NameNotFoundException naming the package and action, logs it through LogWriter under the tag
 * "Mantis", and then throws it. Callers therefore have to catch NameNotFoundException or check
 * isPluginAvailable first.
 */
package com.velralio.android.hotelproxy.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.velralio.android.hotelproxy.common.LogWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Mantis {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The exception is logged before it is thrown, so the request is recorded even if the caller
     * swallows the exception.
     */
    public static Intent getPluginMainIntent(Context ctx, String pluginPackage, String actionName) throws PackageManager.NameNotFoundException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, pluginPackage, actionName}, null, changeQuickRedirect, true, 3534, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        } else {
            PackageManager.NameNotFoundException e = new PackageManager.NameNotFoundException("getPluginMainIntent [pkg=" + pluginPackage + ",action=" + actionName + "] exception:独立工程不支持插件跳转");
            LogWriter.logException("Mantis", 0, e);
            throw e;
        }
    }

    /**
     * Skips the patch hook, so a patch cannot change this answer.
     */
    public static boolean isPluginAvailable(Context ctx, String pluginPackage, String actionName) {
        return false;
    }

    /**
     * Behaves like getPluginMainIntent, with the same message text; only the patch-hook arguments
     * differ.
     */
    public static Intent getPluginLaunchIntent(Context ctx, String pluginPackage, String actionName) throws PackageManager.NameNotFoundException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, pluginPackage, actionName}, null, changeQuickRedirect, true, 3533, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        } else {
            PackageManager.NameNotFoundException e = new PackageManager.NameNotFoundException("getPluginMainIntent [pkg=" + pluginPackage + ",action=" + actionName + "] exception:独立工程不支持插件跳转");
            LogWriter.logException("Mantis", 0, e);
            throw e;
        }
    }

    /**
     * Behaves like getPluginMainIntent, with the same message text; only the patch-hook arguments
     * differ.
     */
    public static Intent getPluginStartIntent(Context ctx, String pluginPackage, String actionName) throws PackageManager.NameNotFoundException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, pluginPackage, actionName}, null, changeQuickRedirect, true, 3532, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        } else {
            PackageManager.NameNotFoundException e = new PackageManager.NameNotFoundException("getPluginMainIntent [pkg=" + pluginPackage + ",action=" + actionName + "] exception:独立工程不支持插件跳转");
            LogWriter.logException("Mantis", 0, e);
            throw e;
        }
    }
}

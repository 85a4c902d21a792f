/*
 * Static helpers for routing URLs from web content. openUrl uses an outer router built from the
 * URL when the context is an Activity, and otherwise opens the inner "web"/"main" route with the
 * bundle as extras. applyWeixinFlag adds new-task and multiple-task flags to an Intent whose URL
 * starts with the profile prefix.
 */
package com.qualerel.android.module.webapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.URLBridge;

public class WebUrlCheckUtil {

    public static final String WEIXIN_PROFILE_PREFIX = "weixin://biz/ww/profile/";
    public static final String NEW_TASK_FLAG = "wvc_new_task_flag";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void openUrl(Context context, String url, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, url, bundle}, null, changeQuickRedirect, true, 30905, new Class[]{Context.class, String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof Activity) {
            URLBridge.createOuterRouter(url).routeFromContext(context);
        } else {
            // This branch does not pass url itself; only what the bundle holds reaches the route.
            URLBridge.createInnerRouter("web", "main")
                    .putExtras(bundle).routeFromContext(context);
        }

    }

    public static void applyWeixinFlag(String url, Intent intent) {
        if (PatchProxy.proxy(new Object[]{url, intent}, null, changeQuickRedirect, true, 30906, new Class[]{String.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (url != null && url.startsWith(WEIXIN_PROFILE_PREFIX)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
    }


}

/*
 * Implements URLNativeH5 by passing calls to URLBridge. Inner routers open a page by project and
 * bridge name with a Bundle, and outer routers open a URL. Each method returns without action on
 * null arguments or an empty URL. Any exception from URLBridge is written only to Log.d, so
 * callers get no sign of failure. The requestCode overloads add the code through withRequestCode.
 */
package com.velralio.android.hotelproxy.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.velralio.android.hotelproxy.common.interfaces.URLNativeH5;
import com.qualerel.urlroute.URLBridge;

public class URLNativeH5Imp implements URLNativeH5 {
    public static final String TAG = "URLNativeH5Imp";

    @Override
    public void gotoNativeBridge(Activity activity, Bundle bundle, String projectName, String bridgeName) {
        if (activity == null) return;
        // A Bundle is required even when there are no extras, so callers pass an empty one.
        if (bundle == null) return;
        if (projectName == null || bridgeName == null) return;
        try {
            URLBridge.createInnerRouter(projectName, bridgeName)
                    .withBundle(bundle)
                    .open(activity);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    @Override
    public void gotoNativeH5Url(Activity activity, String url) {
        if (activity == null) return;
        // Only null and "" are rejected, so a URL of only spaces still goes to the router.
        if (url == null || url.equals("")) return;
        try {
            URLBridge.createOuterRouter(url)
                    .open(activity);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    @Override
    public void gotoActivityUrl(Context context, String url) {
        if (context == null) return;
        if (url == null || url.equals("")) return;
        try {
            URLBridge.createOuterRouter(url)
                    .open(context);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    @Override
    public void gotoNativeBridge(Activity activity, Bundle bundle, String projectName, String bridgeName, int requestCode) {
        // Applies the same argument checks as the overload without a request code.
        if (activity == null) return;
        if (bundle == null) return;
        if (projectName == null || bridgeName == null) return;
        try {
            URLBridge.createInnerRouter(projectName, bridgeName)
                    .withBundle(bundle)
                    .withRequestCode(requestCode)
                    .open(activity);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    @Override
    public void gotoNativeH5Url(Activity activity, String url, int requestCode) {
        if (activity == null) return;
        if (url == null || url.equals("")) return;
        try {
            URLBridge.createOuterRouter(url)
                    .withRequestCode(requestCode)
                    .open(activity);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }
}

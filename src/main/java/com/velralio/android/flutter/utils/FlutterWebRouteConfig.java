package com.velralio.android.flutter.utils;

import android.app.Activity;
import android.content.Context;

import com.velralio.android.hotelcontainer.jsbridge.channel.HotelRouterEntity;
import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Flutter pages that the back end's flutterweb route map names open as their flutter web page
 * (hotel/fbview) instead of a Flutter page: HRouteManager holds the map and rewrites the route.
 */
public class FlutterWebRouteConfig {

    /** Asks the back end for the flutterweb route map and the web pages' preload scripts. */
    public static void loadConfig() {
        HRouteManager.getInstance().requestConfigs();
    }

    /**
     * Opens the Flutter route as its flutter web page when the route map names it, and then answers
     * true; false leaves the route to the Flutter container.
     */
    public static boolean openFlutterRoute(String route, Map<String, Object> params, Context context, int requestCode) {
        if (route == null) {
            return false;
        }
        String path = (HotelEnvironmentUtils.isOnline() ? "tctclient://" : "eltclient://") + route;
        if (!HRouteManager.getInstance().isFlutterWebPath(path)) {
            return false;
        }
        HotelRouterEntity entity = new HotelRouterEntity();
        entity.setType("push");
        entity.setPath(path);
        entity.setParams(params == null ? new HashMap<>() : params);
        entity.setRequestCode(requestCode);
        HRouteManager.getInstance().jump(context, entity);
        return true;
    }

    /** The same for a page that FlutterBoost is about to push. */
    public static boolean interceptRoute(String pageName, Map<String, Object> arguments, Activity activity, int requestCode) {
        return openFlutterRoute(pageName, arguments, activity, requestCode);
    }
}

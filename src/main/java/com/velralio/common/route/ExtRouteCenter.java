/*
 * Holds shared route constants and opens external URLs through URLBridge after their source
 * parameters are recorded.
 */
package com.velralio.common.route;

import android.app.Activity;

import com.velralio.common.route.interfaces.IntentInsert;
import com.qualerel.urlroute.URLBridge;

public class ExtRouteCenter {

    public static final String APP_SCHEME = "app://";

    public static final String GOTO_URL_PREFIX = "gotourl:";

    public static final String JUMP_APP_PREFIX = "jump.app/";

    public static final String OPEN_URL_ACTION = "openURL";

    public static final String OPEN_URL_LOWER = "openurl";

    public static final String ELONG_SCHEME = "elong://";

    /**
     * Intent extra key under which AppPageRouter stores the JSON route params.
     */
    public static final String ROUTE_PARAMS_KEY = "ELONG_ROUTE_PARAMS";

    public static boolean openRoute(Activity context, String url) {
        // Removes every 'gotourl:' occurrence, lets parseUrl record the 'if' and 'of' values, then
        // routes; the result is always true.
        if (url.contains(ExtRouteCenter.GOTO_URL_PREFIX)) {
            url = url.replace(ExtRouteCenter.GOTO_URL_PREFIX, "");
        }
        AppPageRouter.parseUrl(url);
        URLBridge.createOuterRouter(url).routeFromContext(context);
        return true;
    }

    public static boolean openRouteWithInsert(Activity context, String url, IntentInsert intentInsert) {
        return openRoute(context, url);
    }
}

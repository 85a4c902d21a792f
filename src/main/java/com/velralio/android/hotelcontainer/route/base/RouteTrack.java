/*
 * Builds a "Project/Module" page name from a route's URI and reports it to HotelRouteTrackModule.
 * Routes with no data, URI, project or module are skipped. Contexts that are not an Activity are
 * not tracked at all.
 */
package com.velralio.android.hotelcontainer.route.base;

import android.app.Activity;
import android.content.Context;

import com.velralio.android.hotelcontainer.route.HotelRouteTrackModule;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.urlroute.utils.StringUtils;

public class RouteTrack {
    public static void trackRoute(Context context, BridgeData bridgeData) {
        if (bridgeData != null
                && bridgeData.getUri() != null
                && bridgeData.getUri().getProject() != null
                && bridgeData.getUri().getModule() != null) {
            String name = StringUtils.toCamelCase(bridgeData.getUri().getProject()) + "/" + StringUtils.toCamelCase(bridgeData.getUri().getModule());
            // FlutterBoostActivity is an Activity subclass, so it must be tested first. It is the
            // only case that also passes the container's own Flutter URL.
            if (context instanceof FlutterBoostActivity) {
                FlutterBoostActivity activity = (FlutterBoostActivity) context;
                HotelRouteTrackModule.trackPageRoute(activity, activity.getUrl(), name, bridgeData);
            } else if (context instanceof Activity) {
                // Plain Activities have no Flutter URL, so null is passed in its place.
                HotelRouteTrackModule.trackPageRoute((Activity) context, null, name, bridgeData);
            }
        }

    }
}

/*
 * Context-based route action that keeps the latest URI string and then logs the route through
 * RouteTrack.
 */
package com.velralio.android.hotelcontainer.route.base;

import android.content.Context;

import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

public class BaseManualTarget extends ContextAction {

    public static String urlStr = "";

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        if (bridgeData.getUri() != null) {
            // The URI is stored in a shared static field, so each later dispatch with a URI
            // replaces the earlier value.
            urlStr = bridgeData.getUri().toUriString();
        }
        RouteTrack.trackRoute(context, bridgeData);
    }
}

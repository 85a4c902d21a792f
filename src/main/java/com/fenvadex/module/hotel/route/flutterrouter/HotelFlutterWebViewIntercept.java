/*
 * Route handler for hotel/flutterwebview: it opens the Flutter web view route through
 * HRouteManager with the url parameter, decoded once. All other route parameters are left out of
 * the new bundle.
 */
package com.fenvadex.module.hotel.route.flutterrouter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.fenvadex.module.hotel.route.interceptor.HotelRouterConstants;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * hotel加入flutter的html拦截器
 */
@Router(project = "hotel", module = "flutterwebview", visibility = Visibility.OUTER)
public class HotelFlutterWebViewIntercept extends BaseManualTarget {

    @Override
    public void actEvent(final Context context, BridgeData data) {
        super.actEvent(context, data);
        String url = data.getString("url");
        Bundle mapParams = new Bundle();
        // Uri.decode reverses one level of percent-encoding; for example, "a%20b" becomes "a b". A
        // double-encoded URL therefore arrives still encoded once.
        mapParams.putString("url", Uri.decode(url));
        mapParams.putString("route", HotelRouterConstants.flutterWebViewRoute);
        HRouteManager.getInstance().openByBundle(context, mapParams);
    }
}
